/*
 * Dialog click listener that confirms the held JsResult on any button, because onClick ignores
 * which.
 */
package app.oauth.web;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsResultConfirmListener implements DialogInterface.OnClickListener {
    public final JsResult jsResult;

    public JsResultConfirmListener(JsResult jsResult) {
        this.jsResult = jsResult;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        this.jsResult.confirm();
    }
}
