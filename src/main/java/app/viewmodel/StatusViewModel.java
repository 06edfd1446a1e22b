package app.viewmodel;

import androidx.lifecycle.MutableLiveData;

public final class StatusViewModel extends BaseCheckInViewModel {

    public final MutableLiveData statusEvent = new MutableLiveData();

    @Override
    public final void refreshIfLoginChanged() {
    }
}
