/*
 * Builds a new SpeechScriptSearchSource with the fixed keyword and quota flag on each call.
 */
package syvotec

class SearchSourceFactory(private val keyword: String, private val consumeQuota: Boolean) :
    () -> SpeechScriptSearchSource {
    override fun invoke(): SpeechScriptSearchSource {
        return SpeechScriptSearchSource(keyword, consumeQuota)
    }
}
