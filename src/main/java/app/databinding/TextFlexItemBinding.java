/*
 * Holds a catalog label and a FlexboxLayout for its sub-entries under a ConstraintLayout root. It
 * is built only through the public constructor, with a variant chosen by the caller.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.flexbox.FlexboxLayout;

public final class TextFlexItemBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    public TextView catalog;
    public FlexboxLayout subCatalog;

    private TextFlexItemBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    /**
     * variant is stored as given, with no check against a known set of values.
     */
    public TextFlexItemBinding(ConstraintLayout rootView, TextView catalog, FlexboxLayout subCatalog, int variant) {
        this(rootView, variant);
        this.catalog = catalog;
        this.subCatalog = subCatalog;
    }

    /**
     * Returns the same root as getRoot, so the two accessors are interchangeable.
     */
    public ConstraintLayout rootLayout() {
        return rootView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
