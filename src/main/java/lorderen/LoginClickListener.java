/*
 * Click handler for the login page. Action 0 tells the PhoneLoginHelper callback, if one is set,
 * that the user cancelled with "one_key_login", then closes the login page. Every other action
 * opens PlNoteLoginActivity with the argument 6.
 */
package lorderen;

import android.app.Activity;
import android.view.View;

import com.callaren.phonelogin.PhoneLoginHelper;
import com.callaren.phonelogin.page.PlNoteLoginActivity;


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
                // The callback is optional, and the page is closed whether or not one is set.
                if (phoneLoginHelper.getPlCallback() != null) {
                    phoneLoginHelper.getPlCallback().onUserCancel("one_key_login");
                }
                owner.state.getAuthHelper().quitLoginPage();
                return;
            default:
                Activity activity = owner.state.getContext();
                PlNoteLoginActivity.Companion.start(activity, 6);
                return;
        }
    }
}
