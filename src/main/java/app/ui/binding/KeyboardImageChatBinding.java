/*
 * Holds direct references to the views of the keyboard's image chat panel so callers do not look
 * them up again. The only way to get one is inflate, which inflates layout_keyboard_image_chat,
 * adds it to the parent when asked, and hands the root to the private constructor. The constructor
 * looks up each field once by ID and wraps the nested limit area in its own CategoryTitleBinding.
 * getRoot returns the same ConstraintLayout the constructor cast from the inflated root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.databinding.CategoryTitleBinding;
import com.talrovan.input.R;

/** The views of the keyboard's image chat panel (layout_keyboard_image_chat). */
public final class KeyboardImageChatBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView hintTextView;
    @NonNull
    public final ImageView close;
    @NonNull
    public final View contentGroup;
    @NonNull
    public final ImageView image;
    @NonNull
    public final View imageScanAnimation;
    @NonNull
    public final RecyclerView characterList;
    @NonNull
    public final View waitReplyAnimation;
    @NonNull
    public final RecyclerView replyCharacterList;
    @NonNull
    public final View chooseCharacter;
    @NonNull
    public final View replyRefresh;
    @NonNull
    public final RecyclerView replyList;
    @NonNull
    public final CategoryTitleBinding limitLayout;

    /**
     * The cast throws ClassCastException when the layout's root is not a ConstraintLayout.
     * root.findViewById searches the root and all of its descendants, so each ID only has to occur
     * somewhere in the inflated tree.
     */
    private KeyboardImageChatBinding(View root) {
        rootView = (ConstraintLayout) root;
        hintTextView = root.findViewById(R.id.kic_hint);
        close = root.findViewById(R.id.kic_close);
        contentGroup = root.findViewById(R.id.kic_content);
        image = root.findViewById(R.id.kic_image);
        imageScanAnimation = root.findViewById(R.id.kic_scan);
        characterList = root.findViewById(R.id.kic_character_list);
        waitReplyAnimation = root.findViewById(R.id.kic_wait);
        replyCharacterList = root.findViewById(R.id.kic_reply_character_list);
        chooseCharacter = root.findViewById(R.id.kic_choose);
        replyRefresh = root.findViewById(R.id.kic_refresh);
        replyList = root.findViewById(R.id.kic_reply_list);
        limitLayout = CategoryTitleBinding.bind(root.findViewById(R.id.kic_limit));
    }

    @NonNull
    public static KeyboardImageChatBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false gives the root layout params generated by
        // that parent without attaching it. Attaching, when asked, is done by the separate addView
        // call.
        View root = inflater.inflate(R.layout.layout_keyboard_image_chat, parent, false);
        if (attachToParent) parent.addView(root);
        return new KeyboardImageChatBinding(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
