/*
 * Collects recognizer results in SpeechManager.resultBuffer and submits the joined text through
 * the holder's committer once the final result arrives. Speech begin, speech end and event 20001
 * are only logged, and volume changes are ignored.
 */
package speech

import android.os.Bundle
import android.util.Log
import com.iflytek.cloud.RecognizerListener
import com.iflytek.cloud.RecognizerResult
import com.iflytek.cloud.SpeechError
import dorletec.DeviceHelper

class RecognitionListener(
    private val holder: ChatEvent?,
) : RecognizerListener {

    override fun onBeginOfSpeech() {
        Log.d("SpeechManager", "speech begin")
    }

    override fun onEndOfSpeech() {
        Log.d("SpeechManager", "speech end")
    }

    override fun onError(e: SpeechError?) {
        Log.d("SpeechManager", e.toString())
        // Clearing on error keeps this session's partial text out of the next session.
        SpeechManager.resultBuffer.setLength(0)
    }

    override fun onEvent(protocol: Int, intArg1: Int, intArg2: Int, data: Bundle?) {
        if (20001 == protocol) {
            val sid = data!!.getString("audio_url")
            Log.d("SpeechManager", "session id =$sid")
        }
    }

    /**
     * Each result is parsed and appended; on the last one the whole buffer is submitted and then
     * cleared. For example, a middle result that parses to "good" and a last one that parses to "
     * morning" submit "good morning". If the holder or its committer is null, the text is dropped
     * but the buffer still clears.
     */
    override fun onResult(result: RecognizerResult?, isLast: Boolean) {
        if (isLast) {
            Log.d("SpeechManager", "speech last result")
            var text = DeviceHelper.parseIatResult(result!!.resultString)
            Log.d("SpeechManager", text)
            SpeechManager.resultBuffer.append(text)
            text = SpeechManager.resultBuffer.toString()
            holder?.committer?.submitText(text)
            SpeechManager.resultBuffer.setLength(0)
        } else {
            Log.d("SpeechManager", "speech middle result")
            val text = DeviceHelper.parseIatResult(result!!.resultString)
            Log.d("SpeechManager", text)
            SpeechManager.resultBuffer.append(text)
        }
    }

    override fun onVolumeChanged(volume: Int, data: ByteArray?) {}
}
