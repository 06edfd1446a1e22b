/*
 * Serves two unrelated callbacks, chosen by kind. Kind 0 reads the pair as a purchase result and
 * may open HomeActivity. Any other kind reads it as a keyboard type change on a
 * KeyboardController. Owner and payload are cast differently per kind, so they must match the kind
 * given at construction.
 */
package member.pay

import android.content.Context
import android.content.Intent
import app.keyboard.registry.VoiceInputManager
import app.subscribe.ui.BaseSubscribeFragment
import checkin.CheckInManager
import com.base.subscribe.bean.ProductEntity
import com.talrovan.input.home.HomeActivity
import com.talrovan.input.member.activity.HomeMemberActivity
import miberel.KeyboardController

class PurchaseResultCallback(
    val kind: Int,
    val owner: Any,
    val payload: Any,
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            0 -> {
                val product = p1 as ProductEntity
                val ret = p2 as Boolean
                // Only a forever-VIP purchase made while check-in info is present opens
                // HomeActivity and returns true. Every other result returns false, and this
                // Boolean is what PayFragmentLoader's cast relies on.
                if (product.isForeverVip && CheckInManager.currentInfo != null) {
                    val intent = Intent(owner as HomeMemberActivity, HomeActivity::class.java).apply {
                        putExtra("action_fragment", 4)
                        putExtra("update_check_in_result", true)
                        putExtra("pay_result", ret)
                    }
                    (payload as BaseSubscribeFragment<*>).startActivity(intent)
                    true
                } else {
                    false
                }
            }
            else -> {
                (p1 as Number).toInt()
                val newKeyboardType = (p2 as Number).toInt()
                val controller = owner as KeyboardController
                val oldKeyboardType = controller.keyboardType
                if (oldKeyboardType != newKeyboardType) {
                    controller.keyboardType = newKeyboardType
                    VoiceInputManager.resetSession()
                    val context = payload as Context
                    // The old type was read before the assignment, so its matcher's pending timer
                    // is reset before the new matcher switches mode.
                    VoiceInputManager.getMatcher(oldKeyboardType).getPendingTimer()?.reset()
                    VoiceInputManager.getMatcher(newKeyboardType).switchMode(newKeyboardType, context)
                }
                Unit
            }
        }
    }
}
