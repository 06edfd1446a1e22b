package lorderen;

import android.view.View;

import com.callaren.phonelogin.PhoneLoginHelper;

import login.PhoneLoginCallback;

/**
 * The one-key login page's buttons for the other logins: 1 Honor, 2 Huawei, 3 Alipay, any other
 * WeChat. The host is told to switch to that login.
 */
public final class ModeClickListener implements View.OnClickListener {
    public final int mode;

    public ModeClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        PhoneLoginCallback callback = PhoneLoginHelper.INSTANCE.getPlCallback();
        if (callback == null) return;
        switch (mode) {
            case 1:
                callback.onSwithToWeixinLogin("honor");
                return;
            case 2:
                callback.onSwithToWeixinLogin("huawei");
                return;
            case 3:
                callback.onSwithToWeixinLogin("ali");
                return;
            default:
                callback.onSwithToWeixinLogin("weixin");
        }
    }
}
