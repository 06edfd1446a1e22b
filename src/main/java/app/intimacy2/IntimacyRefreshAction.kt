/*
 * Ignores the user info it receives. When the layout's RecyclerView adapter is an IntimacyAdapter,
 * it refreshes that adapter's intimacy row; otherwise it does nothing.
 */
package app.intimacy2

import com.lanvovio.chat.user.model.UserInfo
import com.lanvovio.ime.ui.widget.intimacy.setting.IntimacyCharacterSettingLayout

class IntimacyRefreshAction(val layout: IntimacyCharacterSettingLayout) : (UserInfo?) -> Unit {
    override fun invoke(userInfo: UserInfo?) {
        val adapter = layout.binding.recyclerView.adapter
        if (adapter is IntimacyAdapter) {
            adapter.refreshIntimacy()
        }
    }
}
