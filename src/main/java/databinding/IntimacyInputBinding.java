/*
 * Holds the AI reply panel's views in public final fields that the public constructor fills from
 * its arguments, without looking anything up. The loading area arrives as a LoadingBinding wrapper
 * rather than a raw view.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.databinding.LoadingBinding;
import com.lanvovio.ime.ui.widget.keyboard.KeyView;

/** Binding of layout view_intimacy_input (the AI reply panel); IntimacyInputView binds it by hand. */
public final class IntimacyInputBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final View background;
    public final ImageView swipeKeyboard;
    public final RecyclerView recyclerView;
    public final TextView subscribeText;
    public final FrameLayout clipboardLayout;
    public final TextView clipboardText;
    public final KeyView primaryKey;
    /**
     * A ConstraintLayout Group applies its visibility to the views it references, so changing
     * editGroup's visibility changes all of them together.
     */
    public final Group editGroup;
    public final TextView tabOne;
    public final TextView tabTwo;
    public final ImageView dismissBtn;
    public final View divider;
    /**
     * loading is a nested binding; its views are reached through it, not through fields here.
     */
    public final LoadingBinding loading;
    public final TextView pasteBtn;
    public final FrameLayout pasteLayout;
    public final ImageView actionBtn;
    public final TextView retryBtn;
    public final View spacer;
    public final View bottomBar;
    public final KeyView secondaryKey;
    public final ImageView clearBtn;

    /**
     * Twenty-one views follow the root in a fixed order that the fields mirror one to one; since
     * many share a type, such as the TextViews tabOne, tabTwo, pasteBtn and retryBtn, a caller
     * that swaps two of them compiles but wires the wrong views. Nothing is null-checked.
     */
    public IntimacyInputBinding(ConstraintLayout rootView, View background, ImageView swipeKeyboard,
            RecyclerView recyclerView, TextView subscribeText, FrameLayout clipboardLayout,
            TextView clipboardText, KeyView primaryKey, Group editGroup, TextView tabOne,
            TextView tabTwo, ImageView dismissBtn, View divider, LoadingBinding loading,
            TextView pasteBtn, FrameLayout pasteLayout, ImageView actionBtn, TextView retryBtn,
            View spacer, View bottomBar, KeyView secondaryKey, ImageView clearBtn) {
        this.rootView = rootView;
        this.background = background;
        this.swipeKeyboard = swipeKeyboard;
        this.recyclerView = recyclerView;
        this.subscribeText = subscribeText;
        this.clipboardLayout = clipboardLayout;
        this.clipboardText = clipboardText;
        this.primaryKey = primaryKey;
        this.editGroup = editGroup;
        this.tabOne = tabOne;
        this.tabTwo = tabTwo;
        this.dismissBtn = dismissBtn;
        this.divider = divider;
        this.loading = loading;
        this.pasteBtn = pasteBtn;
        this.pasteLayout = pasteLayout;
        this.actionBtn = actionBtn;
        this.retryBtn = retryBtn;
        this.spacer = spacer;
        this.bottomBar = bottomBar;
        this.secondaryKey = secondaryKey;
        this.clearBtn = clearBtn;
    }

    /**
     * Returns the private root, the one view not exposed as a public field.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
