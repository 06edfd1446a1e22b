package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding shared by a phrase category row, the photo picker's recent list, a guide chat item and
 * the voice wave tip, told apart by variant. Fields a layout does not have stay null.
 */
public final class AdBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final View rootView;

    public View catalogView;
    public View subCatalogLayout;
    public View recyclerView;
    public View imageView;
    public View avatarView;
    public Object content;
    public ListItemBinding item;
    public View waveLineView;
    public View tipsView;

    private AdBinding(View rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    public AdBinding(ConstraintLayout rootView, TextView catalogView, FlexboxLayout subCatalogLayout, int variant) {
        this(rootView, variant);
        this.catalogView = catalogView;
        this.subCatalogLayout = subCatalogLayout;
    }

    public AdBinding(ConstraintLayout rootView, RecyclerView recyclerView, ImageView imageView, int variant) {
        this(rootView, variant);
        this.recyclerView = recyclerView;
        this.imageView = imageView;
    }

    public AdBinding(ConstraintLayout rootView, ShapeableImageView avatarView, ListItemBinding content, int variant) {
        this(rootView, variant);
        this.avatarView = avatarView;
        this.content = content;
        this.item = content;
    }

    public AdBinding(FrameLayout rootView, View waveLineView, TextView tipsView, int variant) {
        this(rootView, variant);
        this.waveLineView = waveLineView;
        this.tipsView = tipsView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
