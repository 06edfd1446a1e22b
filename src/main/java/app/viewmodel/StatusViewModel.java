/*
 * View model with a status event and four getters that forward to BaseCheckInViewModel.Companion,
 * so every instance reads the same shared values.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;

public final class StatusViewModel extends BaseCheckInViewModel {

    public final MutableLiveData statusEvent = new MutableLiveData();

    @Override
    public final void refreshIfLoginChanged() {
    }

    // The cash-back page reads the shared check-in info through its view model.
    public final int getStatus() {
        return BaseCheckInViewModel.Companion.getStatus();
    }

    public final String getAccount() {
        return BaseCheckInViewModel.Companion.getAccount();
    }

    public final String getAccountName() {
        return BaseCheckInViewModel.Companion.getAccountName();
    }

    public final String getOrderPrice() {
        return BaseCheckInViewModel.Companion.getOrderPrice();
    }
}
