/*
 * Observer callback for GenderSelectFragment whose type chooses how a value is handled: type 0
 * expects a UserInfo and stops the animation, keeping it visible, while hiding the header and
 * bottom text; any other type expects a LoadState2 and, on NETWORK_ERROR or ERROR, shows a toast,
 * restores the header and replays the animation.
 */
package app.profile.setup

import android.view.View
import android.widget.Toast
import app.context.LoadState2
import com.lanvovio.chat.user.model.UserInfo

class RequestStateObserver(
    val owner: GenderSelectFragment,
    val type: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                // The cast only checks the type; the UserInfo itself is not read.
                value as UserInfo
                hideSettingControls(owner)
            }

            else -> {
                val loadState = value as LoadState2

                if (loadState == LoadState2.NETWORK_ERROR || loadState == LoadState2.ERROR) {
                    showErrorLayout(owner)
                }
            }
        }
    }

    private fun hideSettingControls(context: Any?) {
        val ctx = context as GenderSelectFragment

        ctx.binding.animationView.cancelAnimation()
        ctx.binding.animationView.visibility = View.VISIBLE

        ctx.binding.headerLayout.visibility = View.GONE
        ctx.binding.bottomText.visibility = View.GONE
    }

    private fun showErrorLayout(context: Any?) {
        val ctx = context as GenderSelectFragment

        Toast.makeText(
            ctx.requireContext(),
            "暂无结果，请重试",
            Toast.LENGTH_SHORT
        ).show()

        ctx.binding.headerLayout.visibility = View.VISIBLE
        ctx.binding.animationView.visibility = View.VISIBLE

        ctx.binding.animationView.playAnimation()
    }
}
