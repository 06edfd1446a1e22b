/*
 * Runnable for the auth web view with a mode chosen by constructor. Mode 0 checks load progress
 * and, while loading is incomplete, posts message 1 to the view's handler. Mode 1 loads a stored
 * URL unless the view has been destroyed.
 */
package app.oauth.web;

import android.os.Handler;
import android.os.Message;

public final class ProgressCheckTask implements Runnable {
    public int state;
    public final AuthWebView webView;
    public String url;

    /**
     * The flag is ignored; this builds the same mode 0 task as the one-argument constructor.
     */
    public ProgressCheckTask(AuthWebView authWebView, int flag) {
        this(authWebView);
    }

    public ProgressCheckTask(AuthWebView authWebView) {
        this.state = 0;
        this.webView = authWebView;
    }

    public ProgressCheckTask(AuthWebView authWebView, String str) {
        this.state = 1;
        this.webView = authWebView;
        this.url = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.state) {
            default:
                if (!this.webView.destroyed) {
                    AuthWebView.loadPage(this.webView, this.url);
                    return;
                }
                return;
            case 0:
                // Progress below 100 means the page is still loading; url is never set in mode 0,
                // so the message carries null.
                if (this.webView.getProgress() < 100) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = this.url;
                    Handler handler = this.webView.handler;
                    handler.sendMessage(message);
                    // Removing its own callbacks drops any further queued runs of this check.
                    handler.removeCallbacks(this);
                    return;
                }
                return;
        }
    }
}
