/*
 * Handles activity results and window insets in one object, with kind choosing the screen and
 * target cast to the type that branch needs. An activity result acts only for kind 3, which opens
 * the image chat when online and shows a toast otherwise. For insets, kind 0 passes the
 * navigation-bar size to the popup's input view, kind 8 turns the top system inset into a top
 * margin, and any other kind gets the default dispatch.
 */
package app.dispatch

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.result.ActivityResultCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.talrovan.input.imagechat.ui.ImageChatActivity
import com.lanvovio.ime.ui.widget.intimacy.IntimacyInputView

import kotlin.math.abs

import app.chat.ui.ImageChatFragment
import app.guide.GuidePopup
import app.network.NetworkUtils
import lorderen.LayoutCallback

/**
 * Shared implementation of several callback interfaces; [kind] selects which handler runs
 * and [target] is the object that handler works on.
 */
class CallbackDispatcher(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : OnApplyWindowInsetsListener, ActivityResultCallback<Any?>, LayoutCallback {

    override fun onActivityResult(result: Any?) {
        // kind 3 is the image-chat pick (the photo-picker and permission kinds are in
        // CallbackDispatcherLibraryCopies).
        when (kind) {
            3 -> {
                val fragment = target as ImageChatFragment
                // A null result does nothing.
                val uri = result as Uri?
                if (uri != null) {
                    if (NetworkUtils.hasInternetConnection()) {
                        val intent = Intent(fragment.requireContext(), ImageChatActivity::class.java)
                        intent.putExtra("image_uri", uri)
                        intent.putExtra("chat_item", fragment.adapter)
                        fragment.startActivity(intent)
                    } else {
                        // When offline, a short toast is shown from a string resource id, and no
                        // activity starts.
                        Toast.makeText(fragment.requireContext(), 2131952479, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // kind 0 is the guide popup's intimacy input, 8 the constraint layout margin (the keyboard
        // container kind is in CallbackDispatcherLibraryCopies).
        return when (kind) {
            0 -> {
                val panel = target as GuidePopup
                val navigationInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                // bottom 48 and top 0 give 48, and the result stays positive whichever side is
                // larger.
                val bottomInset = abs(navigationInsets.bottom - navigationInsets.top)
                (panel.binding.smartInputView as IntimacyInputView).setBottomInset(bottomInset)
                // The result of the default dispatch on the popup's root is what this branch
                // returns.
                ViewCompat.onApplyWindowInsets(panel.binding.root, insets)
            }
            8 -> {
                val layout: View = target as ConstraintLayout
                val params = layout.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = insets.systemWindowInsetTop
                // Assigning the params back requests a layout with the new margin, and the insets
                // are returned unconsumed.
                layout.layoutParams = params
                insets
            }
            else -> ViewCompat.onApplyWindowInsets(view, insets)
        }
    }
}
