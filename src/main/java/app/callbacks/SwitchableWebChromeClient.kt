/*
 * One WebChromeClient serves three host activities and chooses its behaviour by mode. On each
 * callback it casts host to the activity type for that mode, so a host of any other type throws
 * ClassCastException. Mode 0 and the fallback mode animate a custom progress bar: normal steps
 * glide over 300 ms, and the first report of 100 or more fades the bar out over 1500 ms. Mode 1
 * only shows, hides or sets a plain progress bar, writes page titles under a lock on the activity
 * holder, and intercepts JS prompts.
 */
package app.callbacks

import android.animation.ObjectAnimator
import android.view.KeyEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.webkit.JsPromptResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import com.base.subscribe.module.web.WebClientActivity
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import lorderen.ProgressHideListener
import webClient.ActivityHolder
import webClient.OpenAccountWebClientActivity

/**
 * 按 [mode] 复用的 WebChromeClient。
 *
 * - mode 0: WebClientActivity
 * - mode 1: OpenAccountWebClientActivity
 * - 其他: PhoneLoginWebClientActivity
 */
class SwitchableWebChromeClient(val host: KeyEvent.Callback, val mode: Int) : WebChromeClient() {
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        when (mode) {
            0 -> {
                super.onProgressChanged(view, newProgress)
                // If mSlowlyProgressBar is null, mode 0 does nothing beyond the super call.
                val slowlyProgressBar = (host as WebClientActivity).mSlowlyProgressBar
                if (slowlyProgressBar != null) {
                    val progressBar = slowlyProgressBar.progressBar
                    // The current value is read before any change, so the step animation starts
                    // from what the bar shows right now.
                    val currentProgress = progressBar.progress
                    // isFinished makes the fade run only once. Later reports of 100 fall through
                    // to the else branch and just animate the progress up to 100.
                    if (newProgress >= 100 && !slowlyProgressBar.isFinished) {
                        slowlyProgressBar.isFinished = true
                        // The value is set directly and then read back. ProgressBar clamps it to
                        // its range, so with a max of 100, a report of 100 gives a finalProgress
                        // of 100.
                        progressBar.progress = newProgress
                        val finalProgress = progressBar.progress
                        val animator = ObjectAnimator.ofFloat(
                            progressBar,
                            "alpha",
                            1f,
                            0f
                        )
                        animator.duration = 1500
                        animator.interpolator = DecelerateInterpolator()
                        animator.addUpdateListener(ProgressFadeUpdateListener(finalProgress, 0, slowlyProgressBar))
                        animator.addListener(SlowlyProgressAnimatorListener(slowlyProgressBar, 1))
                        animator.start()
                    } else {
                        // Below 100, the bar animates from its current value to the new one over
                        // 300 ms with a slowing curve, for example from 30 to 60.
                        val animator = ObjectAnimator.ofInt(
                            progressBar,
                            "progress",
                            currentProgress,
                            newProgress
                        )
                        animator.duration = 300
                        animator.interpolator = DecelerateInterpolator()
                        animator.addListener(SlowlyProgressAnimatorListener(slowlyProgressBar, 0))
                        animator.start()
                    }
                }
            }
            1 -> {
                val client = host as OpenAccountWebClientActivity
                // isOld decides whether the bar tracks the load at all. Otherwise it is set to
                // GONE, so it takes no layout space.
                if (client.mWebSetting.isOld) {
                    // Above 90 the bar becomes INVISIBLE but keeps its space. For example, 95
                    // hides it, and a later report of 40 makes it visible again showing 40.
                    if (newProgress > 90) {
                        client.mProgressBar.visibility = View.INVISIBLE
                    } else {
                        if (client.mProgressBar.visibility == View.INVISIBLE) {
                            client.mProgressBar.visibility = View.VISIBLE
                        }
                        client.mProgressBar.progress = newProgress
                    }
                } else {
                    client.mProgressBar.visibility = View.GONE
                }
            }
            else -> {
                super.onProgressChanged(view, newProgress)
                // Follows the same flow as mode 0, but on silentProgressBar, whose progressBar has
                // to be cast to ProgressBar, and with ProgressHideListener as the end listener.
                val silentProgressBar = (host as PhoneLoginWebClientActivity).silentProgressBar
                if (silentProgressBar != null) {
                    val currentProgress = (silentProgressBar.progressBar as ProgressBar).progress
                    if (newProgress >= 100 && !silentProgressBar.isFinished) {
                        silentProgressBar.isFinished = true
                        (silentProgressBar.progressBar as ProgressBar).progress = newProgress
                        val finalProgress = (silentProgressBar.progressBar as ProgressBar).progress
                        val animator = ObjectAnimator.ofFloat(
                            silentProgressBar.progressBar as ProgressBar,
                            "alpha",
                            1f,
                            0f
                        )
                        animator.duration = 1500
                        animator.interpolator = DecelerateInterpolator()
                        animator.addUpdateListener(ProgressFadeUpdateListener(finalProgress, 1, silentProgressBar))
                        animator.addListener(ProgressHideListener(silentProgressBar, 1))
                        animator.start()
                    } else {
                        val animator = ObjectAnimator.ofInt(
                            silentProgressBar.progressBar as ProgressBar,
                            "progress",
                            currentProgress,
                            newProgress
                        )
                        animator.duration = 300
                        animator.interpolator = DecelerateInterpolator()
                        animator.addListener(ProgressHideListener(silentProgressBar, 0))
                        animator.start()
                    }
                }
            }
        }
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        when (mode) {
            0 -> {
                // Mode 0 copies every received title into the title view, null included.
                super.onReceivedTitle(view, title)
                (host as WebClientActivity).viewBinder.titleView.text = title
            }
            1 -> {
                val client = host as OpenAccountWebClientActivity
                val activityHolder = client.activityHolder as ActivityHolder
                // This is the same lock that onJsPrompt takes, so title updates and prompt
                // handling in mode 1 never interleave.
                synchronized(activityHolder) {
                    // Titles that start with http, or that match the end of the current URL, are
                    // skipped. For example, a URL ending in /pay.html with the title pay.html
                    // leaves the title bar unchanged.
                    if (!title!!.startsWith("http") && !client.url.endsWith(title)) {
                        activityHolder.titleBar.title.text = title
                    }
                }
            }
            else -> {
                super.onReceivedTitle(view, title)
            }
        }
    }

    override fun onJsPrompt(
        view: WebView?,
        url: String?,
        message: String?,
        defaultValue: String?,
        result: JsPromptResult
    ): Boolean {
        when (mode) {
            1 -> {
                val activityHolder = (host as OpenAccountWebClientActivity).activityHolder as ActivityHolder
                synchronized(activityHolder) {
                    // Only a message that starts with <head> and contains sdk_result_code: posts
                    // an ActivityHolderRunnable with argument 2 to the UI thread.
                    if (message!!.startsWith("<head>") && message.contains("sdk_result_code:")) {
                        val runnable = ActivityHolderRunnable(activityHolder, 2)
                        activityHolder.activity.runOnUiThread(runnable)
                    }
                    // Every mode 1 prompt is cancelled and the method returns true. No prompt
                    // dialog is shown, and the page's prompt() call gets null back.
                    result.cancel()
                }
                return true
            }
            else -> return super.onJsPrompt(view, url, message, defaultValue, result)
        }
    }

}
