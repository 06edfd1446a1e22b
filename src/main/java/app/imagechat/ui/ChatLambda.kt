/*
 * Handles several of the fragment's callbacks in one Function1 class, switching on kind: selecting
 * a tone, loading a preview image, showing the analysis state, copying a reply and selecting a
 * filter. Each branch casts p1 to the type its callback delivers, so an instance invoked with a
 * value of another type throws ClassCastException. Every branch works on the fragment's binding,
 * adapter, context or view model, so it must run on the main thread while the fragment's view
 * exists.
 */
package app.imagechat.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.Toast
import app.context.AnalysisErrorState
import app.context.AnalysisState
import app.context.AnalysisLoadingState
import app.parcel.Model
import clipboard.ClipboardHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.talrovan.input.imagechat.model.ImageChatReply

// kind picks which of the fragment's callbacks this instance serves
class ChatLambda(val fragment: ImagePreviewFragment, val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        // Kinds 0 to 3 have their own branches, and any other kind falls to the last one, which
        // writes the Model into the view model's selectedFilter.
        when (kind) {
            // Forwards the chosen Model to the tone adapter, which handles the selection itself.
            1 -> fragment.toneAdapter.selectTone(p1 as Model)

            0 -> {
                val uri = p1 as Uri
                // The image is center-cropped first and then rounded, with the radius read from a
                // dimension resource; in the other order the crop would cut away the rounded
                // corners.
                val multiTransform = MultiTransformation(CenterCrop(), RoundedCorners(fragment.resources.getDimensionPixelSize(2131166010)))
                // With DiskCacheStrategy.NONE this load neither reads nor writes Glide's disk
                // cache, so the uri is decoded again on each call.
                Glide.with(fragment)
                    .load(uri)
                    .transform(multiTransform)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(fragment.binding.previewImage)
            }

            2 -> {
                val replyStatus = p1 as AnalysisState
                // The loading text and animation show only for AnalysisLoadingState; every other state hides
                // them and cancels the animation.
                val loading = replyStatus == AnalysisLoadingState
                if (loading) {
                    fragment.binding.loadingText.visibility = View.VISIBLE
                    fragment.binding.loadingAnimation.visibility = View.VISIBLE
                    fragment.binding.loadingAnimation.playAnimation()
                } else {
                    fragment.binding.loadingText.visibility = View.GONE
                    fragment.binding.loadingAnimation.visibility = View.GONE
                    fragment.binding.loadingAnimation.cancelAnimation()
                }

                // Only error code -8 shows the category title in place of the reply and tone
                // lists; success, loading and every other error code show the lists.
                var error = replyStatus is AnalysisErrorState
                if (error && (replyStatus as AnalysisErrorState).code == -8) {
                    fragment.binding.categoryTitle.root.visibility = View.VISIBLE
                    fragment.binding.replyList.visibility = View.GONE
                    fragment.binding.toneList.visibility = View.GONE
                } else {
                    fragment.binding.categoryTitle.root.visibility = View.GONE
                    fragment.binding.replyList.visibility = View.VISIBLE
                    fragment.binding.toneList.visibility = View.VISIBLE
                }

                // This check is separate from the one above: only code -4 shows the loading group
                // in place of the image group, and every other state, including -8, shows the
                // image group.
                error = replyStatus is AnalysisErrorState
                if (error && (replyStatus as AnalysisErrorState).code == -4) {
                    fragment.binding.loadingGroup.visibility = View.VISIBLE
                    fragment.binding.imageGroup.visibility = View.GONE
                } else {
                    fragment.binding.loadingGroup.visibility = View.GONE
                    fragment.binding.imageGroup.visibility = View.VISIBLE
                }
            }
            3 -> {
                val reply = p1 as ImageChatReply
                val context = fragment.requireContext()
                val copiedReply = reply.reply
                // The clipboard manager is looked up once and cached
                if (ClipboardHelper.clipboardManager == null) {
                    ClipboardHelper.clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                }
                val clipboard = ClipboardHelper.clipboardManager
                val clip = ClipData.newPlainText("", copiedReply)
                // If no clipboard manager could be obtained, the safe call skips setting the clip,
                // but the confirmation toast below is still shown.
                clipboard?.setPrimaryClip(clip)
                Toast.makeText(context, "文本已复制到剪贴板", Toast.LENGTH_SHORT).show()
            }
            else -> fragment.vm.selectedFilter.value = p1 as Model
        }
    }
}
