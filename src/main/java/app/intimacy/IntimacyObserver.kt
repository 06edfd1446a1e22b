package app.intimacy

import android.view.View
import com.lanvovio.ime.ui.widget.intimacy.IntimacyInputView
import garmeren.UserChatInfoManager

/**
 * Single callback for IntimacyInputView whose eventKind sets how the received value is read. Kind
 * 0 ignores the value and refreshes the whole adapter. Kind 1 reads it as a number and applies it
 * as the orientation. Any other kind reads it as a list. A non-empty list shows the edit group and
 * submits the user characters; an empty one shows the loading view.
 */
class IntimacyObserver(val inputView: IntimacyInputView, val eventKind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (eventKind) {
            0 -> {
                inputView.adapter.notifyDataSetChanged()
            }
            1 -> {
                // value must be a Number: a null or non-numeric value throws here.
                val orientation = (value as Number).toInt()
                inputView.updateOrientation(orientation)
            }
            else -> {
                // The list only decides which views are visible; the adapter gets
                // UserChatInfoManager.userCharacters, not this list.
                val prologueCharacters = value as List<*>
                if (prologueCharacters.isNotEmpty()) {
                    inputView.binding.editGroup.visibility = View.VISIBLE
                    inputView.binding.loading.root.visibility =
                        View.GONE
                    inputView.adapter.submitList(
                        UserChatInfoManager.userCharacters)
                } else {
                    inputView.binding.editGroup.visibility = View.GONE
                    inputView.binding.loading.root.visibility =
                        View.VISIBLE
                }
            }
        }
    }
}
