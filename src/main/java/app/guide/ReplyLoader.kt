package app.guide

import app.intimacy.PasteViewsLoader
import com.lanvovio.ime.ui.widget.intimacy.IntimacyInputView
import brimedex.RequestExecutor

/**
 * 加载各步骤的展示内容，超时 3 秒，失败时关闭弹窗
 */
internal suspend fun GuidePopup.loadReplies() {
    val intimacyInputView = binding.inputView as IntimacyInputView
    // Bounded to 3000 ms; a null result or a list with fewer than two entries dismisses the popup
    // instead.
    val pasteViewsList = RequestExecutor.withTimeout(PasteViewsLoader(intimacyInputView, null), 3000L) as List<*>?
    if (pasteViewsList != null && pasteViewsList.size > 1) {
        val step1Views = pasteViewsList[0] as List<*>?
        val step2Views = pasteViewsList[1] as List<*>?
        val step3Views = pasteViewsList[2] as List<*>?
        setStepViews(1, step1Views)
        setStepViews(2, step2Views)
        setStepViews(3, step3Views)
    } else {
        dismiss()
    }
}
