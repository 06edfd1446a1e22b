/*
 * Holds LiveData for a countdown screen: action, dialog and result events, and the remaining
 * milliseconds, which start at 900000. It keeps an optional CountDownTimer and cancels it when the
 * view model is cleared.
 */
package app.viewmodel;

import android.os.CountDownTimer;

import androidx.lifecycle.MutableLiveData;

public final class CountdownViewModel extends BaseCheckInViewModel {

    public final MutableLiveData actionEvent = new MutableLiveData();
    /**
     * Same object as actionEvent under a second name, as dialogEvents is for dialogEvent.
     */
    public final MutableLiveData actionEvents = actionEvent;
    public final MutableLiveData dialogEvent = new MutableLiveData();
    public final MutableLiveData dialogEvents = dialogEvent;
    public final MutableLiveData resultEvent = new MutableLiveData();
    public final MutableLiveData remainingMillis =
            new MutableLiveData(Long.valueOf(900000L));
    public CountDownTimer timer;

    @Override
    public final void refreshIfLoginChanged() {
    }

    @Override
    public final void onCleared() {
        super.onCleared();
        // Cancelling stops further ticks from writing remainingMillis after clearing; a null timer
        // is skipped.
        CountDownTimer t = timer;
        if (t != null) {
            t.cancel();
        }
        timer = null;
    }
}
