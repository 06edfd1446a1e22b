/*
 * Runnable that, when run, sets the visibility of a list host's network-error diagram from the
 * visible flag and of its empty-state view from the reset flag. The type picks how the FrameLayout
 * is cast: 0 to DialogueSearchListView, any other value to CommonPhraseView. A target of the wrong
 * class throws ClassCastException in run.
 */
package valtazo

import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.lanvovio.chat.speechscript.ui.DialogueSearchListView
import com.lanvovio.ime.ui.widget.phrase.CommonPhraseView
import app.databinding.CategoryTitleBinding
import app.databinding.LoadingBinding
import databinding.CommonPhraseBinding

// 切换网络异常图与空数据图的显示状态
class DiagramVisibilityTask(target: FrameLayout, visible: Boolean, reset: Boolean, type: Int) :
    Runnable {
    val target: FrameLayout
    val net: Boolean
    /**
     * Visibility for the empty-state view, copied from the reset argument.
     */
    val DEFAULT_STATE: Boolean
    val type: Int

    init {
        this.target = target
        net = visible
        DEFAULT_STATE = reset
        this.type = type
    }

    override fun run() {
        when (type) {
            0 -> {
                val view: DialogueSearchListView = target as DialogueSearchListView
                // A view that is detached when the task finally runs is left untouched, so a late
                // post changes nothing.
                if (view.isAttachedToWindow()) {
                    val binding: LoadingBinding = view.binding
                    (binding.netErrorLayout as CategoryTitleBinding).netDiagram.isVisible = net
                    (binding.emptyLayout as LoadingBinding).content.isVisible = DEFAULT_STATE
                }
            }

            else -> {
                val view: CommonPhraseView = target as CommonPhraseView
                if (view.isAttachedToWindow()) {
                    val binding: CommonPhraseBinding = view.binding
                    binding.loading.netDiagram.isVisible = net
                    binding.empty.emptyDiagram.isVisible = DEFAULT_STATE
                }
            }
        }
    }
}
