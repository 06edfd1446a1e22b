/*
 * Collects references to the child views of four photo item layouts that share one binding class,
 * one constructor per layout with its variant index fixed inside. Every variant roots at a
 * ConstraintLayout, so getRoot and getContainer return the same object regardless of variant.
 * Slots are typed by the most general class the four layouts have in common: timeText stays a
 * TextView because all its variants pass TextView subclasses, while slots like groupView widen to
 * View.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanvovio.input.infra.component.StrokeTextView;

public final class PhotoItemBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound
    public final int variant;

    public final ConstraintLayout rootView;

    /**
     * An ImageView in variants 0 and 3, a plain View in variant 1 and an AppCompatTextView in
     * variant 2.
     */
    public final View badgeView;

    public final View borderView;

    public final TextView captionText;

    /**
     * A View in variants 0 and 1, an AppCompatCheckBox in variant 2 and a TextView in variant 3.
     */
    public final View checkView;

    public final View detailText;

    public final View dividerOne;

    /**
     * A Group in variants 0 and 3 but a text view in variants 1 and 2, so test the variant before
     * treating it as either.
     */
    public final View groupView;

    public final View photoView;

    public final View thumbView;

    public final View actionView;

    /**
     * A RecyclerView in variants 0, 2 and 3 but a TextView in variant 1.
     */
    public final View listView;

    /**
     * Holds an EditText in variant 0 and a StrokeTextView, AppCompatTextView or plain TextView in
     * variants 1 to 3.
     */
    public final TextView timeText;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView labelText;

    // Only set by one layout variant
    public View extraView;

    /**
     * Variant 0; extraView is left unassigned here, so it stays null.
     */
    public PhotoItemBinding(ConstraintLayout rootView, ImageView photoView, View borderView, ImageView badgeView,
            TextView titleText, RecyclerView listView, View checkView, ImageView thumbView, TextView captionText,
            ImageView actionView, EditText timeText, View detailText, TextView subtitleText, ImageView dividerOne,
            TextView labelText, Group groupView) {
        variant = 0;
        this.rootView = rootView;
        this.photoView = photoView;
        this.borderView = borderView;
        this.badgeView = badgeView;
        this.titleText = titleText;
        this.listView = listView;
        this.checkView = checkView;
        this.thumbView = thumbView;
        this.captionText = captionText;
        this.actionView = actionView;
        this.timeText = timeText;
        this.detailText = detailText;
        this.subtitleText = subtitleText;
        this.dividerOne = dividerOne;
        this.labelText = labelText;
        this.groupView = groupView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public final ConstraintLayout getContainer() {
        return rootView;
    }

    /**
     * Variant 1 is the only constructor that takes extraView, which is why that field is not
     * final: each constructor must assign every final field, and the other three never mention it.
     */
    public PhotoItemBinding(ConstraintLayout rootView, TextView titleText, View borderView,
            ConstraintLayout photoView, View checkView, View detailText, View badgeView, View thumbView,
            View actionView, TextView captionText, View extraView, TextView subtitleText, View dividerOne,
            TextView labelText, TextView listView, StrokeTextView timeText, StrokeTextView groupView) {
        variant = 1;
        this.rootView = rootView;
        this.titleText = titleText;
        this.borderView = borderView;
        this.photoView = photoView;
        this.checkView = checkView;
        this.detailText = detailText;
        this.badgeView = badgeView;
        this.thumbView = thumbView;
        this.actionView = actionView;
        this.captionText = captionText;
        this.extraView = extraView;
        this.subtitleText = subtitleText;
        this.dividerOne = dividerOne;
        this.labelText = labelText;
        this.listView = listView;
        this.timeText = timeText;
        this.groupView = groupView;
    }

    /**
     * Variant 2 is built mostly from AppCompat widgets; thumbView receives a ConstraintLayout
     * here, a nested container rather than an image.
     */
    public PhotoItemBinding(ConstraintLayout rootView, TextView titleText, AppCompatTextView badgeView,
            ImageView photoView, TextView captionText, ConstraintLayout thumbView, TextView subtitleText,
            TextView labelText, View borderView, TextView actionView, AppCompatTextView dividerOne,
            AppCompatCheckBox checkView, AppCompatTextView detailText, AppCompatTextView timeText,
            AppCompatTextView groupView, RecyclerView listView) {
        variant = 2;
        this.rootView = rootView;
        this.titleText = titleText;
        this.badgeView = badgeView;
        this.photoView = photoView;
        this.captionText = captionText;
        this.thumbView = thumbView;
        this.subtitleText = subtitleText;
        this.labelText = labelText;
        this.borderView = borderView;
        this.actionView = actionView;
        this.dividerOne = dividerOne;
        this.checkView = checkView;
        this.detailText = detailText;
        this.timeText = timeText;
        this.groupView = groupView;
        this.listView = listView;
    }

    /**
     * Variant 3 puts ConstraintLayout containers in dividerOne and borderView, so code treating
     * those slots as simple views must check the variant first; extraView stays null.
     */
    public PhotoItemBinding(ConstraintLayout rootView, Group groupView, TextView titleText, ImageView photoView,
            ImageView badgeView, ImageView thumbView, ConstraintLayout dividerOne, TextView captionText,
            ConstraintLayout borderView, TextView subtitleText, RecyclerView listView, ImageView actionView,
            TextView labelText, TextView checkView, TextView detailText, TextView timeText) {
        variant = 3;
        this.rootView = rootView;
        this.groupView = groupView;
        this.titleText = titleText;
        this.photoView = photoView;
        this.badgeView = badgeView;
        this.thumbView = thumbView;
        this.dividerOne = dividerOne;
        this.captionText = captionText;
        this.borderView = borderView;
        this.subtitleText = subtitleText;
        this.listView = listView;
        this.actionView = actionView;
        this.labelText = labelText;
        this.checkView = checkView;
        this.detailText = detailText;
        this.timeText = timeText;
    }
}
