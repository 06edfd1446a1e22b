/*
 * Groups the views of the message list page: a back button, a RecyclerView for messages, and
 * nested bindings for the loading indicator and the category title. It has no inflate of its own,
 * so the caller finds the views and passes them in.
 */
package intimacyui;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.databinding.CategoryTitleBinding;
import app.databinding.LoadingBinding;

/** The views of the message list page (fragment_message_list), bound by MessageListFragment. */
public final class MessageListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final LoadingBinding loading;
    @NonNull
    public final RecyclerView messageList;
    @NonNull
    public final CategoryTitleBinding categoryTitle;

    public MessageListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
            @NonNull LoadingBinding loading, @NonNull RecyclerView messageList,
            @NonNull CategoryTitleBinding categoryTitle) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.loading = loading;
        this.messageList = messageList;
        this.categoryTitle = categoryTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
