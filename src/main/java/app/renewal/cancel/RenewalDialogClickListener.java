/*
 * Click listener that forwards a click to one of two static handlers on CancelRenewalDialog. The
 * handler is chosen by the action code given at construction.
 */
package app.renewal.cancel;

import android.view.View;

import com.base.subscribe.module.renewal.dialog.CancelRenewalDialog;

public final class RenewalDialogClickListener implements View.OnClickListener {

    public final int action;

    public final CancelRenewalDialog dialog;

    public RenewalDialogClickListener(CancelRenewalDialog cancelRenewalDialog, int action) {
        this.action = action;
        this.dialog = cancelRenewalDialog;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 goes to onPrimaryClick. Every other value, not just 1, goes to
        // onSecondaryClick.
        switch (this.action) {
            case 0:
                CancelRenewalDialog.onPrimaryClick(this.dialog, view);
                return;
            default:
                CancelRenewalDialog.onSecondaryClick(this.dialog, view);
                return;
        }
    }
}
