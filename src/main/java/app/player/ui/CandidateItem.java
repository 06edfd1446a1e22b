/*
 * Holds the views of the keyboard's candidates_detail layout. inflate builds the layout, and bind
 * looks up the candidate lists, the four keys and the bottom spacer once, so callers reach them as
 * fields instead of searching the tree again.
 */
package app.player.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import androidx.viewbinding.ViewBinding;
import com.lanvovio.ime.R;
import com.lanvovio.ime.ui.widget.keyboard.CandidatesViewWithDivider;
import com.lanvovio.ime.ui.widget.keyboard.GridCandidatesView;
import com.lanvovio.ime.ui.widget.keyboard.KeyView;

/** Binding of layout candidates_detail, the candidate detail view of the keyboard. */
public final class CandidateItem implements ViewBinding {
    private final LinearLayout rootView;
    public final CandidatesViewWithDivider candidatesDivider;
    public final GridCandidatesView gridCandidates;
    public final KeyView hideKeyboard;
    public final KeyView toggleKey;
    public final KeyView playBackspace;
    public final KeyView playEnter;
    public final Space bottomSpace;

    private CandidateItem(LinearLayout rootView) {
        this.rootView = rootView;
        // Each findViewById result is stored without a check, so an id missing from the layout
        // leaves its field null rather than failing here.
        candidatesDivider = rootView.findViewById(R.id.candidatesDivider);
        gridCandidates = rootView.findViewById(R.id.gridCandidates);
        hideKeyboard = rootView.findViewById(R.id.hideKeyboard);
        toggleKey = rootView.findViewById(R.id.toggleKey);
        playBackspace = rootView.findViewById(R.id.playBackspace);
        playEnter = rootView.findViewById(R.id.playEnter);
        bottomSpace = rootView.findViewById(R.id.bottomSpace);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CandidateItem inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached and added by hand afterwards, so root is the
        // layout's own LinearLayout and never parent; parent must not be null when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.candidates_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CandidateItem bind(View rootView) {
        return new CandidateItem((LinearLayout) rootView);
    }
}
