/*
 * Carries the views of many panel layouts through six generic slots plus a root, with variant
 * recording which constructor filled them. The guide-panel constructor is the exception and takes
 * variant as an argument. Slots are typed View or Object because their contents range from plain
 * TextViews to nested bindings such as NetworkErrorBinding. Each named getter casts a slot to what
 * one screen expects, so a getter is valid only for the variants whose slot holds that type.
 * getRoot treats variant 0, whose root is a RoundCornerShadowLayout, apart from the
 * ConstraintLayout roots.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import databinding.NetworkErrorBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.talrovan.input.component.view.IntimacyView;
import com.talrovan.input.component.view.RulerView;
import com.lanvovio.chat.speechscript.ui.ChatSearchView;
import com.lanvovio.chat.speechscript.ui.DialogueSearchListView;
import com.lanvovio.ime.ui.widget.intimacy.IntimacyInputView;
import com.lanvovio.input.infra.component.MaskGuideView;
import com.lanvovio.input.infra.component.RoundCornerShadowLayout;

public final class OverlayPanelBinding implements ViewBinding {

    // Layout this binding was created for; variant 0 has a RoundCornerShadowLayout root.
    public final int variant;
    public final ViewGroup rootLayout;
    public final View leadingView;
    /**
     * Variant 1 stores an ItemIntimacyBinding here and variant 3 a LoadingBinding; the others hold
     * a view or null.
     */
    public final Object firstItem;
    /**
     * A NetworkErrorBinding in variant 2, a RulerView in 3, an IntimacyInputView in 1 and a
     * DialogueSearchListView in 5.
     */
    public final Object secondItem;
    /**
     * An IntimacyEntryBinding in variant 1, a CardView in 2 and a ChatSearchView in 5.
     */
    public final Object thirdItem;
    /**
     * A MaskGuideView in variant 1, a plain View in 5 and a TextView in the other constructors.
     */
    public final View titleView;
    /**
     * An IntimacyEntryBinding in variant 1, a PlayerView in 2, a plain View in 5 and a TextView
     * elsewhere.
     */
    public final Object lastItem;

    /**
     * Variant 4: every slot holds a TextView.
     */
    public OverlayPanelBinding(ConstraintLayout rootLayout, TextView titleView, TextView lastItem, TextView leadingView, TextView firstItem, TextView secondItem, TextView thirdItem) {
        this.variant = 4;
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.lastItem = lastItem;
        this.leadingView = leadingView;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.thirdItem = thirdItem;
    }

    /**
     * The guide popup's first panel: a text, an arrow and an action text; the other slots stay
     * null.
     */
    public OverlayPanelBinding(ConstraintLayout rootLayout, TextView titleView, ImageView leadingView, TextView lastItem, int variant) {
        this.variant = variant;
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.leadingView = leadingView;
        this.lastItem = lastItem;
        // The unused slots are set to null explicitly because a final field must be assigned in
        // every constructor.
        this.firstItem = null;
        this.secondItem = null;
        this.thirdItem = null;
    }

    // The names the guide popup, the intimacy setting view and the click-reading guide read the
    // slots under.
    public final TextView getContentText() {
        // Works only where titleView holds a TextView; otherwise the cast throws
        // ClassCastException.
        return (TextView) this.titleView;
    }

    public final TextView getActionText() {
        // Works only where lastItem holds a TextView. The PlayerView of variant 2, for example,
        // would make this cast throw.
        return (TextView) this.lastItem;
    }

    public final LoadingBinding getFirstPanel() {
        // Only variant 3 stores a LoadingBinding in firstItem. Elsewhere the slot holds a view,
        // which makes the cast throw, or null, which is returned as null.
        return (LoadingBinding) this.firstItem;
    }

    public final RulerView getSecondPanel() {
        // secondItem is a RulerView only in variant 3.
        return (RulerView) this.secondItem;
    }

    public final TextView getThirdPanel() {
        return (TextView) this.thirdItem;
    }

    public final View getOnboardingView() {
        return this.leadingView;
    }

    public final Object getNetErrorView() {
        // Returned uncast. In variant 2 this is the NetworkErrorBinding, and the caller casts it.
        return this.secondItem;
    }

    public final View getStartReadBtn() {
        return this.titleView;
    }

    /**
     * getVideoCard, getCoverView and getVideo return thirdItem, firstItem and lastItem uncast. In
     * variant 2 these hold a CardView, an ImageView and a PlayerView.
     */
    public final Object getVideoCard() {
        return this.thirdItem;
    }

    public final Object getCoverView() {
        return this.firstItem;
    }

    public final Object getVideo() {
        return this.lastItem;
    }

    /**
     * Every branch casts the same field, so variant makes no difference here. getRoot never calls
     * this for variant 0.
     */
    public final ConstraintLayout getRootLayout() {
        switch (this.variant) {
            case 1:
                return (ConstraintLayout) this.rootLayout;
            case 2:
                return (ConstraintLayout) this.rootLayout;
            case 3:
                return (ConstraintLayout) this.rootLayout;
            case 4:
                return (ConstraintLayout) this.rootLayout;
            case 5:
                return (ConstraintLayout) this.rootLayout;
            default:
                return (ConstraintLayout) this.rootLayout;
        }
    }

    /**
     * Variant 0 returns its RoundCornerShadowLayout root directly. Every other value, including
     * any number passed to the guide-panel constructor, goes through getRootLayout and so needs a
     * ConstraintLayout root.
     */
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        switch (this.variant) {
            case 0:
                return (RoundCornerShadowLayout) this.rootLayout;
            case 1:
                return getRootLayout();
            case 2:
                return getRootLayout();
            case 3:
                return getRootLayout();
            case 4:
                return getRootLayout();
            case 5:
                return getRootLayout();
            default:
                return getRootLayout();
        }
    }

    /**
     * Variant 3, whose firstItem and secondItem match what getFirstPanel and getSecondPanel cast
     * to.
     */
    public OverlayPanelBinding(ConstraintLayout rootLayout, IntimacyView leadingView, TextView titleView, TextView lastItem, LoadingBinding firstItem, RulerView secondItem, TextView thirdItem) {
        this.variant = 3;
        this.rootLayout = rootLayout;
        this.leadingView = leadingView;
        this.titleView = titleView;
        this.lastItem = lastItem;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.thirdItem = thirdItem;
    }

    /**
     * Variant 6: secondItem is a plain View, and leadingView and firstItem are ImageViews.
     */
    public OverlayPanelBinding(ConstraintLayout rootLayout, TextView titleView, TextView lastItem, View secondItem, TextView thirdItem, ImageView leadingView, ImageView firstItem) {
        this.variant = 6;
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.lastItem = lastItem;
        this.secondItem = secondItem;
        this.thirdItem = thirdItem;
        this.leadingView = leadingView;
        this.firstItem = firstItem;
    }

    /**
     * Variant 0, the only constructor with a RoundCornerShadowLayout root; four slots hold
     * ImageViews.
     */
    public OverlayPanelBinding(RoundCornerShadowLayout rootLayout, ImageView leadingView, TextView titleView, ImageView firstItem, ImageView secondItem, TextView lastItem, ImageView thirdItem) {
        this.variant = 0;
        this.rootLayout = rootLayout;
        this.leadingView = leadingView;
        this.titleView = titleView;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.lastItem = lastItem;
        this.thirdItem = thirdItem;
    }

    /**
     * Variant 5: titleView and lastItem are plain Views, and secondItem and thirdItem are the
     * search list and search views.
     */
    public OverlayPanelBinding(ConstraintLayout rootLayout, ImageView leadingView, ConstraintLayout firstItem, DialogueSearchListView secondItem, ChatSearchView thirdItem, View titleView, View lastItem) {
        this.variant = 5;
        this.rootLayout = rootLayout;
        this.leadingView = leadingView;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.thirdItem = thirdItem;
        this.titleView = titleView;
        this.lastItem = lastItem;
    }

    /**
     * Variant 1: firstItem, thirdItem and lastItem hold nested bindings rather than views, and
     * titleView a MaskGuideView.
     */
    public OverlayPanelBinding(ConstraintLayout rootLayout, ItemIntimacyBinding firstItem, IntimacyInputView secondItem, IntimacyEntryBinding thirdItem, MaskGuideView titleView, ImageView leadingView, IntimacyEntryBinding lastItem) {
        this.variant = 1;
        this.rootLayout = rootLayout;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.thirdItem = thirdItem;
        this.titleView = titleView;
        this.leadingView = leadingView;
        this.lastItem = lastItem;
    }

    /**
     * Variant 2: secondItem is the network error binding and lastItem a PlayerView.
     */
    public OverlayPanelBinding(ConstraintLayout rootLayout, ImageView leadingView, NetworkErrorBinding secondItem, TextView titleView, CardView thirdItem, ImageView firstItem, PlayerView lastItem) {
        this.variant = 2;
        this.rootLayout = rootLayout;
        this.leadingView = leadingView;
        this.secondItem = secondItem;
        this.titleView = titleView;
        this.thirdItem = thirdItem;
        this.firstItem = firstItem;
        this.lastItem = lastItem;
    }
}
