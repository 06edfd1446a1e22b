/*
 * Wires up the custom views of an auth login page once they are created. Four optional views are
 * shown or hidden according to flags from AuthUiConfigLoader, and click listeners are attached.
 * Two views get LoginClickListener actions 0 and 1, and the four optional ones get
 * ModeClickListener modes 1 to 4.
 */
package lorderen;

import android.view.View;

import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;



public final class LoginViewDelegate extends AbstractPnsViewDelegate {
    public final AuthUiConfigLoader state;

    public LoginViewDelegate(AuthUiConfigLoader loader) {
        this.state = loader;
    }

    @Override // com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate
    public final void onViewCreated(View view) {
        findViewById(2131362752).setOnClickListener(new LoginClickListener(this, 0));
        View viewById = findViewById(2131363503);
        AuthUiConfigLoader loader = this.state;
        // The values 0 and 8 are View.VISIBLE and View.GONE, so a hidden view takes no space; its
        // click listener is still attached.
        viewById.setVisibility(loader.isPrivacyChecked() ? 0 : 8);
        viewById.setOnClickListener(new ModeClickListener(1));
        View viewById2 = findViewById(2131363504);
        viewById2.setVisibility(loader.isCheckboxChecked() ? 0 : 8);
        viewById2.setOnClickListener(new ModeClickListener(2));
        findViewById(2131363505).setOnClickListener(new LoginClickListener(this, 1));
        View viewById3 = findViewById(2131363501);
        viewById3.setVisibility(loader.isSlideEnabled() ? 0 : 8);
        viewById3.setOnClickListener(new ModeClickListener(3));
        View viewById4 = findViewById(2131363506);
        viewById4.setVisibility(loader.isLoginButtonEnabled() ? 0 : 8);
        viewById4.setOnClickListener(new ModeClickListener(4));
    }
}
