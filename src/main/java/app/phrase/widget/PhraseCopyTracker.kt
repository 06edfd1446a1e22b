/*
 * Tapping a common phrase commits its text through VoiceInputManager.commitSpeech, then records
 * the catalog-detail copy analytics event. One shared instance is exposed through the companion.
 */
package app.phrase.widget

import analytics.AnalyticsEvent2
import app.keyboard.registry.VoiceInputManager
import tracking.Analytics

/** 通用短语点击复制 */
class PhraseCopyTracker private constructor() : (String) -> Unit {
    override fun invoke(content: String) {
        VoiceInputManager.commitSpeech(content)
        "common_phrase_catalog_detail_copy" to content
        "source" to "键盘"
        Analytics.track(AnalyticsEvent2.COMMON_PHRASE_CATALOG_DETAIL_COPY)
    }

    companion object {
        val instance = PhraseCopyTracker()
    }
}
