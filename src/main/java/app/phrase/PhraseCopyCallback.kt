package app.phrase

import tracking.Analytics as AnalyticsReporter
import analytics.AnalyticsEvent
import jalralia.ServiceScopeHolder

/**
 * Callback for the copy button of a phrase (COMMON_PHRASE_CATALOG_DETAIL_COPY).
 * Copies the phrase content and reports the copy event.
 */
object PhraseCopyCallback : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // A null or non-String argument throws before anything is copied or reported.
        val content = p1 as String
        ServiceScopeHolder.commitSpeech(content)
        AnalyticsReporter.report(
            AnalyticsEvent.COMMON_PHRASE_CATALOG_DETAIL_COPY,
        )
    }
}
