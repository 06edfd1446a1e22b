/*
 * Logs the outcome of TTAdSdk initialization, including the code and reason on failure; neither
 * callback changes any state.
 */
package torranex;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import logging.AppLog;

public final class CsjInitCallback implements TTAdSdk.Callback {
    public final CsjControllerConfig config;

    public CsjInitCallback(CsjControllerConfig config) {
        this.config = config;
    }

    @Override
    public final void fail(int i, String s) {
        AppLog.logFormat("Csj Initialized failed with code:%d reason:%s", i, s);
    }

    @Override
    public final void success() {
        AppLog.logFormat("Csj Initialized success");
    }
}
