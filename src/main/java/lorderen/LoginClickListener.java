package lorderen;

import android.app.Activity;
import android.view.View;

import com.callaren.phonelogin.PhoneLoginHelper;
import com.callaren.phonelogin.page.PlNoteLoginActivity;

import pay.LoginCallbackHandler;

/**
 * Action 0 leaves the one-key login page. Any other action value opens note login.
 */
public final class LoginClickListener implements View.OnClickListener {
    public final int action;
    public final LoginViewDelegate owner;

    public LoginClickListener(LoginViewDelegate loginViewDelegate, int action) {
        this.action = action;
        this.owner = loginViewDelegate;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        LoginViewDelegate owner = this.owner;
        switch (action) {
            case 0:
                PhoneLoginHelper phoneLoginHelper = PhoneLoginHelper.INSTANCE;
                // The callback is optional. The page quits whether or not one is registered.
                if (phoneLoginHelper.getPlCallback() != null) {
                    ((LoginCallbackHandler) phoneLoginHelper.getPlCallback()).notifyLoginType("one_key_login");
                }
                owner.state.authHelper.quitLoginPage();
                return;
            default:
                // Starts note login from the session's activity with argument 6.
                NoteLoginStarter starter = PlNoteLoginActivity.Companion;
                Activity activity = owner.state.context;
                NoteLoginStarter.start(starter, activity, 6);
                return;
        }
    }
}
