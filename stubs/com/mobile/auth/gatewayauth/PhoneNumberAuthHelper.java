// Stand-in for Alibaba number authentication (one-key login): no carrier gateway is reachable here, so the environment is reported unavailable and every token request fails, which sends the app to SMS login.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PhoneNumberAuthHelper {
    public static final int SERVICE_TYPE_LOGIN = 2;
    /** Code of "the terminal's environment does not support one-key login". */
    static final String ENV_UNAVAILABLE = "{\"code\":\"600024\",\"msg\":\"终端环境检查失败\"}";
    static final String TOKEN_FAILED = "{\"code\":\"600008\",\"msg\":\"移动网络未开启\"}";

    private TokenResultListener listener;
    private final Reporter reporter = new Reporter();

    public static class Reporter {
        public void setLoggerEnable(boolean enable) {
        }
    }

    private PhoneNumberAuthHelper(TokenResultListener listener) {
        this.listener = listener;
    }

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        return new PhoneNumberAuthHelper(listener);
    }

    public Reporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String info) {
    }

    /** Answers later on the main thread, as the SDK does. */
    private void fail(String ret) {
        TokenResultListener target = listener;
        if (target != null) new Handler(Looper.getMainLooper()).post(() -> target.onTokenFailed(ret));
    }

    public void checkEnvAvailable(int type) {
        fail(ENV_UNAVAILABLE);
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void getLoginToken(Context context, int timeout) {
        fail(TOKEN_FAILED);
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void removePrivacyAuthRegisterViewConfig() {
    }

    public void removePrivacyRegisterXmlConfig() {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }
}
