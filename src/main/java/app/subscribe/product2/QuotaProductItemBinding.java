/*
 * Holds the views of one quota product row, passed in already found, so the row can be filled
 * through fields.
 */
package app.subscribe.product2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.base.subscribe.widget.FontTextview;

import app.databinding.ImageTextBinding;

/** Binding of one quota product row (ProductAdapter2.onCreateViewHolder builds it). */
public final class QuotaProductItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * A separate binding kept inside this one; its views are reached through it rather than
     * through fields here.
     */
    public final ImageTextBinding primaryDesBinding;
    public final Guideline guideline;
    public final ImageView imageView;
    public final FontTextview priceView;
    public final ConstraintLayout contentLayout;
    public final AppCompatTextView labelView;
    public final TextView rightsText;
    public final TextView secondTextView;
    public final AppCompatTextView tagView;

    /**
     * The constructor only stores what it is given, with no lookup and no null check, so the
     * caller must find every view beforehand.
     */
    public QuotaProductItemBinding(ConstraintLayout rootView, ImageTextBinding primaryDesBinding, Guideline guideline,
                                   ImageView imageView, FontTextview priceView, ConstraintLayout contentLayout,
                                   AppCompatTextView labelView, TextView rightsText, TextView secondTextView,
                                   AppCompatTextView tagView) {
        this.rootView = rootView;
        this.primaryDesBinding = primaryDesBinding;
        this.guideline = guideline;
        this.imageView = imageView;
        this.priceView = priceView;
        this.contentLayout = contentLayout;
        this.labelView = labelView;
        this.rightsText = rightsText;
        this.secondTextView = secondTextView;
        this.tagView = tagView;
    }

    /**
     * Narrows the return type to ConstraintLayout, so callers get the row's root without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
