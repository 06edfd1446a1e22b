/*
 * Runnable that switches the auth web view's UI by mode. Mode 0 hides the keyboard and notifies
 * the close listener. Mode 1 swaps the loading view for the content view and records the current
 * page URL. Any other value swaps the loading view for the error view.
 */
package app.oauth.web;

import android.app.Activity;
import android.view.View;

import util.Utils;

public final class ViewToggleTask implements Runnable {
    public final int mode;
    public final AuthWebView webView;

    public ViewToggleTask(AuthWebView authWebView, int i) {
        this.mode = i;
        this.webView = authWebView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                if (this.webView.closeListener != null) {
                    // The cast requires the view to have been created with an Activity context.
                    Utils.hideKeyboard((Activity) this.webView.getContext());
                    this.webView.closeListener.onClose();
                    return;
                }
                return;
            case 1:
                View view = this.webView.loadingView;
                if (view != null) {
                    // 8 and 0 are View.GONE and View.VISIBLE.
                    view.setVisibility(8);
                }
                String str = this.webView.currentPage.url;
                // The current page URL is copied into pageState before the content view is shown.
                this.webView.pageState.url = str;
                View view2 = this.webView.contentView;
                if (view2 != null) {
                    view2.setVisibility(0);
                    return;
                }
                return;
            default:
                View view3 = this.webView.loadingView;
                if (view3 != null) {
                    view3.setVisibility(8);
                }
                View view4 = this.webView.errorView;
                if (view4 != null) {
                    view4.setVisibility(0);
                    return;
                }
                return;
        }
    }
}
