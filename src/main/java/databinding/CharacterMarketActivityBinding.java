/*
 * Holds the views of one character market screen as public final fields, filled once through the
 * constructor and never reassigned; getRoot hands back the ConstraintLayout that the caller
 * attaches or sets as content.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talrovan.input.character.market.ui.CustomizedCharacterBannerView;

/**
 * Binding of the character market (activity_character_market); CharacterMarketActivity looks its
 * views up and builds it.
 */
public final class CharacterMarketActivityBinding implements ViewBinding {

    public final ConstraintLayout rootView;
    public final ImageView backButton;
    public final RecyclerView categoryList;
    public final CustomizedCharacterBannerView bannerView;
    public final RecyclerView detailList;
    public final View guideView;
    public final Space appBarSpace;

    /**
     * Stores each argument as given, with no lookup, cast or null check, so whatever the caller
     * passes, including null, is what the fields expose.
     */
    public CharacterMarketActivityBinding(ConstraintLayout rootView, ImageView backButton, RecyclerView categoryList,
            CustomizedCharacterBannerView bannerView, RecyclerView detailList, View guideView, Space appBarSpace) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.categoryList = categoryList;
        this.bannerView = bannerView;
        this.detailList = detailList;
        this.guideView = guideView;
        this.appBarSpace = appBarSpace;
    }

    /**
     * Returns the same ConstraintLayout held in the public rootView field.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
