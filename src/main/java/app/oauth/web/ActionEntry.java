/*
 * Binds a bridge action code to the web view that BridgeTask runs it on.
 */
package app.oauth.web;

public final class ActionEntry extends HandlerEntry {
    public final int actionType;
    public final AuthWebView webView;

    public ActionEntry(AuthWebView webView, int actionType) {
        this.actionType = actionType;
        this.webView = webView;
    }
}
