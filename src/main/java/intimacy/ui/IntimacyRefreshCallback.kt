/*
 * A user-info callback that refreshes the intimacy percentage in the layout's list. It acts only
 * when the adapter is an IntimacyAdapter and ignores its argument.
 */
package intimacy.ui

import com.lanvovio.chat.user.model.UserInfo
import com.lanvovio.ime.ui.widget.intimacy.setting.IntimacyCharacterSettingLayout

class IntimacyRefreshCallback(val layout: IntimacyCharacterSettingLayout) : Function1<UserInfo, Unit> {

    override fun invoke(userInfo: UserInfo) {
        layout.binding.recyclerView.adapter.run {
            if (this is IntimacyAdapter) {
                refreshIntimacy()
            }
        }
    }
}
