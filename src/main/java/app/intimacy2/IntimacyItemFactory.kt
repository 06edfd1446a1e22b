/*
 * Supplies the two optional intimacy rows as enum entries that are also zero-argument functions,
 * so each entry can be handed straight to lazy() in the adapter. invoke only delegates to the
 * entry's createItem.
 */
package app.intimacy2

import com.talrovan.input.R
import garmeren.UserChatInfoManager

enum class IntimacyItemFactory : () -> IntimacyItem {
    intimacyItem {
        override fun createItem(): IntimacyItem {
            val intimacy = UserChatInfoManager.userInfo?.intimacy
            // Read once, when the item is created. For example, 0.426 times 100 truncates to 42,
            // and null stays null.
            val progress = intimacy?.let { it * 100 }?.toInt()
            return IntimacyItem(
                kind = 4,
                iconRes = R.drawable.icon_intimacy_progress,
                title = R.string.intimacy_progress,
                extra = progress
            )
        }
    },
    conditionalItem {
        override fun createItem(): IntimacyItem {
            return IntimacyItem(
                kind = 3,
                iconRes = R.drawable.icon_intimacy_trigger_condition,
                title = R.string.intimacy_trigger_condition
            )
        }
    };

    override operator fun invoke(): IntimacyItem {
        return createItem()
    }

    protected abstract fun createItem(): IntimacyItem
}
