/*
 * CountDownTimer that writes the remaining time into a CountdownViewModel and clears its timer
 * when done.
 */
package app.viewmodel;

import android.os.CountDownTimer;

public final class ViewModelTimer extends CountDownTimer {

    public final CountdownViewModel viewModel;

    public ViewModelTimer(CountdownViewModel viewModel) {
        // 900000 ms in total, the same as the view model's initial value, ticking every 10 ms.
        super(900000L, 10);
        this.viewModel = viewModel;
    }

    @Override
    public final void onFinish() {
        viewModel.remainingMillis.setValue(0L);
        // With the reference cleared, onCleared has nothing left to cancel.
        viewModel.timer = null;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        viewModel.remainingMillis.setValue(millisUntilFinished);
    }
}
