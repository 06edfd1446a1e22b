/*
 * Relays cloud synthesizer events to an optional GuideSpeechListener and saves the streamed audio.
 * Begin, pause and resume go straight to the listener. Completion first clears
 * SpeechManager.pendingCallback and then notifies the listener. Buffer and speak progress are only
 * logged.
 */
package speech

import android.os.Bundle
import android.util.Log
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SynthesizerListener
import java.io.IOException
import java.io.RandomAccessFile

class SpeechSynthesizerListener(
    private val callback: GuideSpeechListener?,
) : SynthesizerListener {

    override fun onBufferProgress(percent: Int, beginPos: Int, endPos: Int, info: String?) {
        Log.d("SpeechManager", "on buffer progress")
    }

    override fun onCompleted(e: SpeechError?) {
        Log.d("SpeechManager", "on completed")
        // Clearing pendingCallback before onSpeakCompleted stops a later SpeechManager.stop from
        // reporting completion a second time.
        SpeechManager.pendingCallback = null
        callback?.onSpeakCompleted()
    }

    override fun onEvent(protocol: Int, intArg1: Int, intArg2: Int, data: Bundle?) {
        if (20001 == protocol) {
            val sid = data?.getString("session_id")
            Log.d("SpeechManager", "session id =$sid")
        }
        // Event 21001 carries a byte array under "buffer", and each one is appended to
        // SpeechManager.pcmFile. speak assigns and deletes that file before synthesis, so chunks
        // build up in the order they arrive.
        if (21001 == protocol) {
            val buf = data!!.getByteArray("buffer")!!
            Log.e("SpeechManager", "EVENT_TTS_BUFFER = ${buf.size}")
            val file = SpeechManager.pcmFile
            try {
                if (!file.exists()) file.createNewFile()
                val rf = RandomAccessFile(file, "rw")
                try {
                    // Seeking to the current length turns each write into an append. An
                    // IOException is printed and that chunk is lost, but later chunks are still
                    // tried.
                    rf.seek(file.length())
                    rf.write(buf)
                } finally {
                    rf.close()
                }
            } catch (ex: IOException) {
                ex.printStackTrace()
            }
        }
    }

    override fun onSpeakBegin() {
        Log.d("SpeechManager", "on speak begin")
        callback?.onSpeakBegin()
    }

    override fun onSpeakPaused() {
        Log.d("SpeechManager", "on speak paused")
        callback?.onSpeakPaused()
    }

    override fun onSpeakProgress(percent: Int, beginPos: Int, endPos: Int) {
        Log.d("SpeechManager", "on speak progress")
    }

    override fun onSpeakResumed() {
        Log.d("SpeechManager", "on speak resumed")
        callback?.onSpeakResumed()
    }
}
