package jalralia

import app.bridge2.AppSupportHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SpeechRequester {
    var engine: AppSupportHelper? = null

    fun submitMatch(matchResult: CommitResult) {
        // With engine unset, submitted matches and text are silently dropped instead of posted to
        // the main thread.
        if (engine != null) {
            ServiceScopeHolder.serviceScope.launch(Dispatchers.Main, block = CancelDialogFragment(matchResult))
        }
    }

    fun submitText(text: CharSequence) {
        if (engine != null) {
            ServiceScopeHolder.serviceScope.launch(Dispatchers.Main, block = BannerItemBinding(text = text))
        }
    }
}
