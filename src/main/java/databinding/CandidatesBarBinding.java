/*
 * bind finds two children under a LinearLayout root and stores them in final fields. There is no
 * inflate here, so the caller inflates the layout and passes its root in.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanvovio.ime.R;
import com.lanvovio.ime.ui.widget.keyboard.CandidatesView;

/** Binding of layout candidates_bar: the candidate row and its clear / more button. */
public final class CandidatesBarBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final CandidatesView candidatesView;
    public final ImageView clearOrShowMore;

    private CandidatesBarBinding(LinearLayout rootView, CandidatesView candidatesView, ImageView clearOrShowMore) {
        this.rootView = rootView;
        this.candidatesView = candidatesView;
        this.clearOrShowMore = clearOrShowMore;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CandidatesBarBinding bind(View rootView) {
        // Ids are not checked here: findChildViewById returns null for one that is missing, and
        // that field stays null. A root that is not a LinearLayout throws ClassCastException.
        return new CandidatesBarBinding((LinearLayout) rootView,
                ViewBindings.findChildViewById(rootView, R.id.candidatesView),
                ViewBindings.findChildViewById(rootView, R.id.clearOrShowMore));
    }
}
