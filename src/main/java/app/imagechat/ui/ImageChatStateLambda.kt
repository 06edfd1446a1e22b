/*
 * Renders image-chat data into ImageChatFragment's binding, with one class serving three observers
 * selected by mode. Each mode casts the untyped value to the type it expects. Mode 0 loads a Uri
 * into imagePreview through Glide, and mode 1 shows the first reply of a list. Any other mode maps
 * an AnalysisState onto view visibility, the loading animation, the status text and whether the
 * buttons are enabled. A value of the wrong type for the mode makes the cast throw.
 */
package app.imagechat.ui

import android.net.Uri
import android.view.View
import app.context.AnalysisErrorState
import app.context.AnalysisLoadingState
import app.context.AnalysisState
import app.context.AnalysisSuccessState
import app.context.IdleState
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.Target
import com.talrovan.input.imagechat.model.ImageChatReply

class ImageChatStateLambda(
    val fragment: ImageChatFragment,
    val mode: Int
) : (Any?) -> Unit {
    
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                // The cast is unchecked, so a null or non-Uri value throws here before Glide is
                // reached.
                val uri = value as Uri
                // MultiTransformation applies its transformations in the listed order, ending with
                // rounded corners whose radius comes from a dimension resource. SIZE_ORIGINAL on
                // both axes keeps the image at its source pixel size instead of the view's size.
                Glide.with(fragment)
                    .load(uri)
                    .transform(
                        MultiTransformation(
                            phbqh.KQI(),
                            RoundedCorners(
                                fragment.resources.getDimensionPixelSize(
                                    2131166010
                                )
                            ),
                        )
                    )
                    .override(
                        Target.SIZE_ORIGINAL,
                        Target.SIZE_ORIGINAL
                    )
                    .diskCacheStrategy(
                        fgbqa.RZP.a
                    )
                    .into(fragment.binding.imagePreview)
            }
            1 -> {
                val list = value as List<ImageChatReply>
                // An empty list clears the text instead of failing on first(). Otherwise only the
                // first reply appears; with three replies, for example, just the first one's reply
                // is shown.
                fragment.binding.analysisResultText.setText(if (list.isNotEmpty()) list.first().reply else "")
            }
            else -> {
                val uiState = value as AnalysisState
                val boolean = uiState is AnalysisErrorState
                // Error code -8 replaces the result area with the network error layout. Every
                // other state, including other error codes, shows the result area and hides that
                // layout.
                if (boolean && (uiState as AnalysisErrorState).errorCode == -8) {
                    fragment.binding.networkErrorLayout.root.visibility = View.VISIBLE
                    fragment.binding.analysisResultArea.visibility = View.GONE
                } else {
                    fragment.binding.networkErrorLayout.root.visibility = View.GONE
                    fragment.binding.analysisResultArea.visibility = View.VISIBLE
                }

                when {
                    // Errors are checked first and disable all three buttons. Code -4 also shows
                    // lockGroup and hides the bottom buttons. Other codes show the bottom buttons,
                    // but those buttons stay disabled.
                    boolean -> {
                        fragment.binding.loadingAnimation.visibility = View.GONE
                        fragment.binding.loadingAnimation.cancelAnimation()
                        fragment.binding.buttonFirst.isEnabled = false
                        fragment.binding.buttonSecond.isEnabled = false
                        fragment.binding.buttonThird.isEnabled = false
                        if ((uiState as AnalysisErrorState).errorCode == -4) {
                            fragment.binding.analysisStatusText.setText(2131952140)
                            fragment.binding.lockGroup.visibility = View.VISIBLE
                            fragment.binding.bottomButtonGroup.visibility = View.GONE
                        } else {
                            fragment.binding.lockGroup.visibility = View.GONE
                            fragment.binding.analysisStatusText.setText(2131952137)
                            fragment.binding.bottomButtonGroup.visibility = View.VISIBLE
                        }
                        fragment.binding.analysisResultText.visibility = View.VISIBLE
                    }
                    // Loading is matched by equality with the AnalysisLoadingState object, while
                    // error and success are matched by type. Here the result text and bottom
                    // buttons are hidden while the animation plays, and the buttons keep whatever
                    // enabled state they had.
                    uiState == AnalysisLoadingState -> {
                        fragment.binding.loadingAnimation.visibility = View.VISIBLE
                        fragment.binding.loadingAnimation.playAnimation()
                        fragment.binding.lockGroup.visibility = View.GONE
                        fragment.binding.bottomButtonGroup.visibility = View.GONE
                        fragment.binding.analysisStatusText.setText(2131952138)
                        fragment.binding.analysisResultText.visibility = View.GONE
                    }
                    // Success is the only branch that re-enables the three buttons. It also stops
                    // the animation started by loading.
                    uiState is AnalysisSuccessState -> {
                        fragment.binding.loadingAnimation.visibility = View.GONE
                        fragment.binding.loadingAnimation.cancelAnimation()
                        fragment.binding.lockGroup.visibility = View.GONE
                        fragment.binding.analysisStatusText.setText(2131952140)
                        fragment.binding.analysisResultText.visibility = View.VISIBLE
                        fragment.binding.bottomButtonGroup.visibility = View.VISIBLE
                        fragment.binding.buttonFirst.isEnabled = true
                        fragment.binding.buttonSecond.isEnabled = true
                        fragment.binding.buttonThird.isEnabled = true
                    }
                    // Idle changes nothing beyond the network-error visibility set above, so the
                    // other views keep whatever the previous state left.
                    uiState == IdleState -> {
                    }
                }
            }
        }
    }
}
