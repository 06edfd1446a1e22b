/*
 * Shows a fixed-size, centered dialog built from a card layout holding an image, two text views
 * and a container frame. onCreateView resolves the four children into binding, which onViewCreated
 * then reads to wire the close button. onStart styles and sizes the dialog window each time the
 * fragment starts.
 */
package character.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.BPB
import androidx.viewbinding.ViewBindings

import app.databinding.CardViewBinding

import dialog.BaseDialogFragment

class ImageDialogFragment : BaseDialogFragment() {
    lateinit var binding: CardViewBinding

    init {
        isCancelable = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = LayoutInflater.from(requireContext()).inflate(2131558476, null, false)
        // Updated before each lookup so the exception names the first child that was not found.
        var missingId = 2131361910
        val firstText = ViewBindings.findChildViewById<TextView>(view, 2131361910)
        if (firstText != null) {
            missingId = 2131362001
            val frame = ViewBindings.findChildViewById<FrameLayout>(view, 2131362001)
            if (frame != null) {
                missingId = 2131364231
                val secondText = ViewBindings.findChildViewById<TextView>(view, 2131364231)
                if (secondText != null) {
                    missingId = 2131364262
                    val image = ViewBindings.findChildViewById<ImageView>(view, 2131364262)
                    if (image != null) {
                        // Once binding is built, the container is set to clip its children and to
                        // clip to its outline, so content is cut to the container's shape instead
                        // of drawing past it.
                        val binding2 = CardViewBinding(view as ConstraintLayout, firstText, frame, secondText, image, 0)
                        this.binding = binding2
                        (binding2.container as FrameLayout).setClipChildren(true)
                        (this.binding.container as FrameLayout).setClipToOutline(true)
                        val root = this.binding.root
                        return root
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onStart() {
        super.onStart()
        val dialog = getDialog()
        // Each window step is guarded by a null check, so a missing dialog or window skips the
        // styling rather than throwing.
        if (dialog != null) {
            val mWindow = dialog.window
            val attr = mWindow?.attributes
            if (attr != null) {
                // Content behind the dialog is dimmed to 0.6 on a scale where 0 is no dimming and
                // 1 is fully dark.
                attr.dimAmount = 0.6f
            }
            if (mWindow != null) {
                mWindow.setBackgroundDrawable(ColorDrawable(0))
            }
            if (mWindow != null) {
                // Width and height come from two dimension resources converted to pixels, so the
                // dialog size stays fixed and does not follow its content.
                mWindow.setLayout(this.getResources().getDimensionPixelSize(2131166732), this.getResources().getDimensionPixelSize(2131166865))
            }
            if (mWindow != null) {
                mWindow.setGravity(17) //居中
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has assigned binding, from which closeButton is read.
        binding.closeButton.setOnClickListener(BPB(this, 18))
    }

    companion object {

        const val UNSET = 0
    }
}
