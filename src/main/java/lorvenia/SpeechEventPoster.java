/*
 * Turns speech begin and completion callbacks into SpeakAnimationRunnables queued on the view's
 * thread through View.post. Each runnable gets the controls and the code, with 0 for begin and 1
 * for completion. Pause and resume do nothing.
 */
package lorvenia;

import android.widget.ImageView;

import speech.GuideSpeechListener;

/**
 * Posts speech begin and finish events as {@link SpeakAnimationRunnable}s onto the view's thread.
 */
public final class SpeechEventPoster implements GuideSpeechListener {

    public final ImageView view;
    public final PhraseDetailAdapter controls;
    public final int code;

    public SpeechEventPoster(ImageView view, PhraseDetailAdapter controls, int code) {
        this.view = view;
        this.controls = controls;
        this.code = code;
    }

    @Override
    public void onSpeakBegin() {
        view.post(new SpeakAnimationRunnable(controls, code, 0));
    }

    @Override
    public void onSpeakCompleted() {
        view.post(new SpeakAnimationRunnable(controls, code, 1));
    }

    @Override
    public void onSpeakPaused() {
    }

    @Override
    public void onSpeakResumed() {
    }
}
