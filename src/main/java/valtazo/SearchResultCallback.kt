package valtazo

import com.base.subscribe.bean.UserInfo
import com.lanvovio.chat.speechscript.ui.DialogueSearchListView

class SearchResultCallback(
    val listView: DialogueSearchListView,
    val callbackType: Int
) : (Any?) -> Unit {
    /**
     * Types 0 and 1 need a String and any other type the session's user, null when logged out; a
     * wrong argument type throws ClassCastException.
     */
    override fun invoke(param: Any?) {
        when(callbackType) {
            0, 1 -> {
                handleText(param as String)
            }
            else -> {
                // 用户信息变化后刷新前两条之后的条目
                val info = param as UserInfo?
                handleUserInfo(info)
            }
        }
    }
    private fun handleText(text: String) {
        when (callbackType) {
            0 -> listView.onDialogueTextClickListener?.invoke(text)
            else -> listView.onDialogueCopyClickListener?.invoke(text)
        }
    }
    private fun handleUserInfo(info: UserInfo?) {
        with(listView.adapter) {
            // The first two rows are left as they are. With 5 items, positions 2 to 4 are
            // refreshed; with 2 or fewer, nothing is.
            if (itemCount > 2) {
                notifyItemRangeChanged(2, itemCount - 2)
            }
        }
    }
}
