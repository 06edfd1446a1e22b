/*
 * Clears the field through the active input connection: it takes the length of the extracted text
 * and deletes that many characters before the cursor. It does nothing when there is no connection
 * or text, or when the text is empty.
 */
package app.keyboard.registry

import android.view.inputmethod.ExtractedTextRequest

class DeleteSurroundingLambda {

    fun run() {
        val connection = VoiceInputManager.getActiveConnection()
        if (connection != null) {
            val extractedText = connection.getExtractedText(ExtractedTextRequest(), 0)
            if (extractedText != null) {
                val length = extractedText.text.length
                if (length > 0) {
                    connection.deleteSurroundingText(length, 0)
                }
            }
        }
    }
}
