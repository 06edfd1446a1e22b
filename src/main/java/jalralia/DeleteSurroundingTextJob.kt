/*
 * Deletes the editor's text before the cursor, counting as many characters as the extracted text
 * holds; nothing happens when there is no input connection.
 */
package jalralia

import android.view.inputmethod.ExtractedTextRequest
import kotlinx.coroutines.CoroutineScope

class DeleteSurroundingTextJob : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val editor = ServiceScopeHolder.inputConnection()
        if (editor != null) {
            // A null extracted text gives 0, so the delete below is skipped.
            val length = editor.getExtractedText(ExtractedTextRequest(), 0)?.let { it.text.length } ?: 0
            if (length > 0) {
                editor.deleteSurroundingText(length, 0)
            }
        }
    }
}
