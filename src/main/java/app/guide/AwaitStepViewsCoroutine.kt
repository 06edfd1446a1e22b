/*
 * Waits for the chat guide view to be laid out, then finds the welcome item's view holder and
 * resumes with the anchor and target views of the requested step. It resumes with null when there
 * is no welcome item or its holder is not a ChatActionViewHolder.
 */
package app.guide

import android.view.View
import androidx.core.view.doOnLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ChatItemBindings
import com.talrovan.input.guide.ChatGuideView
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * 使用挂起协程等待项目视图就绪。
 */
suspend fun awaitStepViews(chatGuideView: ChatGuideView, stepIndex: Int): List<View>? {
    // doOnLayout runs the block at once if the view is already laid out and not requesting layout,
    // otherwise after the next layout, so this can suspend indefinitely without an outer timeout.
    return suspendCancellableCoroutine<List<View>?> { continuation ->
        chatGuideView.doOnLayout {
            val items = chatGuideView.items
            val welcomePosition = items.indexOfFirst { it is WelcomeChatItem }
            // indexOfFirst returns -1 when no welcome item exists, which is the same value as
            // NO_POSITION.
            if (welcomePosition == RecyclerView.NO_POSITION) {
                continuation.resume(null)
            } else {
                val welcomeHolder = chatGuideView.findViewHolderForAdapterPosition(welcomePosition)
                if (welcomeHolder is ChatActionViewHolder) {
                    val itemBinding = welcomeHolder.binding
                    // Index 0 and 1 pick their own pair; any other value, such as 5 or -1, gets
                    // the third step's anchor and target.
                    val views = when (stepIndex) {
                        0 -> listOf(itemBinding.firstStepAnchor, itemBinding.firstStepTarget)
                        1 -> listOf(itemBinding.secondStepAnchor, itemBinding.secondStepTarget)
                        else -> listOf(itemBinding.thirdStepAnchor, itemBinding.thirdStepTarget)
                    }
                    continuation.resume(views)
                } else {
                    continuation.resume(null)
                }
            }
        }
    }
}
