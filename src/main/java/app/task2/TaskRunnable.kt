package app.task2

import android.os.Process
import android.view.View
import app.guide.GuideSpeechCallback
import com.talrovan.input.guide.GuideOpenInputKeyboardActivity
import speech.SystemTtsPlayer

/**
 * One Runnable carries many unrelated jobs. kind selects the branch, and payload and target are
 * cast to whatever that branch expects. A kind paired with the wrong argument types fails with
 * ClassCastException only when run() executes. The library kinds (OAID/SIM lookups, the
 * BDConvert report, Alipay rpc, Glide, DataTransport, Google sign-in, Play-services/HMF Tasks,
 * Bugly, coroutine continuations) are kept in TaskRunnableLibraryCopies, out of the build.
 */
class TaskRunnable(@JvmField val kind: Int, @JvmField val payload: Any?, @JvmField val target: Any?) : Runnable {

    /**
     * Same fields as the primary constructor, with the arguments taken in the reverse order.
     */
    constructor(target: Any?, payload: Any?, kind: Int) : this(kind, payload, target)
    /**
     * Builds a kind 23 job. The activity is the target and a GuideSpeechCallback wrapping that
     * same activity is the payload.
     */
    constructor(l: GuideOpenInputKeyboardActivity) : this(23, GuideSpeechCallback(l), l)

    override fun run() {
        when (kind) {
            4 -> {
                val view = (payload as View)
                view.isEnabled = true
                return
            }
            5 -> {
                // The priority change stays on the current thread after the payload returns.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
                (payload as Runnable).run()
                return
            }
            10 -> {
                return
            }
            23 -> {
                val activity = target as GuideOpenInputKeyboardActivity
                val speech = GuideOpenInputKeyboardActivity.DEFAULT_VALUE
                // Speech is tried only when the player has a tts instance. If speak returns false,
                // message 1 is posted to the activity handler after 300 ms.
                if ((activity.speechHelper.value as SystemTtsPlayer).tts != null &&
                    !(activity.speechHelper.value as SystemTtsPlayer).speak("找到智能输入法打开开关，然后返回上一页", payload as GuideSpeechCallback)
                ) {
                    val handler = activity.handler
                    handler.sendMessageDelayed(handler.obtainMessage(1), 300L)
                }
                return
            }
        }
    }
}
