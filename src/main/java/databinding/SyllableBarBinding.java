package databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.lanvovio.ime.ui.widget.keyboard.CandidatesView;

/**
 * The nine-key layout's top part: the syllable bar and the key grid beside it. KeyboardInputView
 * builds it in code.
 */
public final class SyllableBarBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final CandidatesView candidatesView;

    public SyllableBarBinding(LinearLayout rootView, CandidatesView candidatesView) {
        this.rootView = rootView;
        this.candidatesView = candidatesView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
