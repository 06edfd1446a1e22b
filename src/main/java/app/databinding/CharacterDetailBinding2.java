/*
 * Binds the character detail card: nine required children plus three optional ones from the market
 * variant, under a constraint-layout root. The public constructor takes the required views
 * directly, while inflate inflates the layout with no parent and hands it to
 * bindLayoutCharacterDetail. The binder throws on the first missing required view, but looks up
 * the VIP badge, add button and lock icon without checking them, so those fields can be null. Both
 * paths store the close button and the start button under two field names each.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class CharacterDetailBinding2 implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    /**
     * getRoot and getRootLayout both return this same object.
     */
    public final ConstraintLayout rootView;

    public TextView characterAuthor;
    public ShapeableImageView characterCover;
    public ImageView closeBtn;
    /**
     * Always the same view as closeBtn on both construction paths.
     */
    public ImageView backBtn;
    public TextView introduction;
    public View memberButtonShadowContent;
    /**
     * Always the same view as memberButtonShadowContent.
     */
    public View shadowLayout;
    public ImageView startChatIcon;
    public TextView title;
    public ImageView tag;
    public ImageView intimacyGuideIcon;
    // market detail: VIP badge, add button text, lock of VIP characters
    public ImageView vip;
    /**
     * Set only by the binder, and null when the layout has no add button; the public constructor
     * never sets it.
     */
    public TextView addBtn;
    /**
     * Null when the layout has no lock icon, and also when the public constructor is used.
     */
    public ImageView lockIcon;

    private CharacterDetailBinding2(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    /**
     * Sets only the required fields, so vip, addBtn and lockIcon stay null on this path.
     */
    public CharacterDetailBinding2(ConstraintLayout rootView, TextView characterAuthor, ShapeableImageView characterCover, ImageView closeBtn, TextView introduction, View memberButtonShadowContent, ImageView startChatIcon, TextView title, ImageView tag, ImageView intimacyGuideIcon, int variant) {
        this(rootView, variant);
        this.characterAuthor = characterAuthor;
        this.characterCover = characterCover;
        this.closeBtn = closeBtn;
        this.backBtn = closeBtn;
        this.introduction = introduction;
        this.memberButtonShadowContent = memberButtonShadowContent;
        this.shadowLayout = memberButtonShadowContent;
        this.startChatIcon = startChatIcon;
        this.title = title;
        this.tag = tag;
        this.intimacyGuideIcon = intimacyGuideIcon;
    }

    /**
     * Checks nine required IDs in a fixed order, from close, cover and tag through to the start
     * button icon. The first null jumps to the throw with id still naming that view.
     */
    private static CharacterDetailBinding2 bindLayoutCharacterDetail(View rootView) {
        int id;
        missingId: {
            id = R.id.character_detail_close;
            ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }
            id = R.id.character_detail_cover;
            ShapeableImageView characterCover = ViewBindings.findChildViewById(rootView, id);
            if (characterCover == null) {
                break missingId;
            }
            id = R.id.character_detail_tag;
            ImageView tag = ViewBindings.findChildViewById(rootView, id);
            if (tag == null) {
                break missingId;
            }
            id = R.id.character_detail_intimacy_icon;
            ImageView intimacyGuideIcon = ViewBindings.findChildViewById(rootView, id);
            if (intimacyGuideIcon == null) {
                break missingId;
            }
            id = R.id.character_detail_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.character_detail_author;
            TextView characterAuthor = ViewBindings.findChildViewById(rootView, id);
            if (characterAuthor == null) {
                break missingId;
            }
            id = R.id.character_detail_introduction;
            TextView introduction = ViewBindings.findChildViewById(rootView, id);
            if (introduction == null) {
                break missingId;
            }
            id = R.id.character_detail_start;
            // Typed as plain View because the start control may be any view type; its field
            // aliases keep that type.
            View memberButtonShadowContent = ViewBindings.findChildViewById(rootView, id);
            if (memberButtonShadowContent == null) {
                break missingId;
            }
            id = R.id.character_detail_start_icon;
            ImageView startChatIcon = ViewBindings.findChildViewById(rootView, id);
            if (startChatIcon == null) {
                break missingId;
            }
            // Records variant 0, the same value the public constructor accepts from callers, so
            // variant alone does not show which path built the binding.
            CharacterDetailBinding2 binding = new CharacterDetailBinding2((ConstraintLayout) rootView, 0);
            binding.closeBtn = closeBtn;
            binding.backBtn = closeBtn;
            binding.characterCover = characterCover;
            binding.tag = tag;
            binding.intimacyGuideIcon = intimacyGuideIcon;
            binding.title = title;
            binding.characterAuthor = characterAuthor;
            binding.introduction = introduction;
            binding.memberButtonShadowContent = memberButtonShadowContent;
            binding.shadowLayout = memberButtonShadowContent;
            binding.startChatIcon = startChatIcon;
            // These lookups come after the required checks and use plain findViewById without null
            // tests, so a layout that lacks them still binds and leaves the fields null.
            binding.vip = rootView.findViewById(R.id.character_detail_vip);
            binding.addBtn = rootView.findViewById(R.id.character_detail_add);
            binding.lockIcon = rootView.findViewById(R.id.character_detail_lock);
            return binding;
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    /**
     * Inflates with a null parent, so the root gets no layout params from a container and is never
     * attached; the caller must add it.
     */
    public static CharacterDetailBinding2 inflate(LayoutInflater inflater) {
        return bindLayoutCharacterDetail(inflater.inflate(R.layout.layout_character_detail, null, false));
    }

    /**
     * Returns the same root as getRoot.
     */
    public ConstraintLayout getRootLayout() {
        return rootView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
