package app.guide

import app.intimacy.loadPasteViews
import com.lanvovio.ime.ui.widget.intimacy.IntimacyInputView
import kotlinx.coroutines.withTimeoutOrNull

/**
 * 加载各步骤的展示内容，超时 3 秒，失败时关闭弹窗
 */
internal suspend fun GuidePopup.loadReplies() {
    val intimacyInputView = binding.smartInputView as IntimacyInputView
    // Bounded to 3000 ms; a null result or a list with fewer than three entries dismisses the popup
    // instead.
    val pasteViewsList = withTimeoutOrNull(3000L) { intimacyInputView.loadPasteViews() }
    if (pasteViewsList != null && pasteViewsList.size > 2) {
        val step1Views = pasteViewsList[0]
        val step2Views = pasteViewsList[1]
        val step3Views = pasteViewsList[2]
        setStepViews(1, step1Views)
        setStepViews(2, step2Views)
        setStepViews(3, step3Views)
    } else {
        dismiss()
    }
}
