/*
 * Covers two layouts in one class: an image picker page and an answer page. The public
 * constructor, with variant 0, stores caller-supplied picker views, including a nested
 * ListSectionBinding gallery. inflate, with variant 1, builds the answer layout, optionally
 * attaches it, and binds its back, member, scroll, answer, copy, upload and send views by id,
 * throwing with the first missing id. Fields of the page that was not built stay null, and the
 * send button is reached through inputBar rather than a top-level field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;

public final class ImageChatBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    public ListSectionBinding gallery;
    public View pickButton;
    public View panelView;
    public TextView titleText;
    public View backButton;
    public View copyButton;
    public View uploadButton;
    public View memberButton;
    public ScrollView scrollView;
    public TextView answerText;
    public RecyclerView recyclerView;
    /**
     * Set only by the answer-page binder; an instance from the public constructor has a null
     * inputBar, so reading inputBar.sendButton there throws NullPointerException.
     */
    public InputBar inputBar;

    /** The answer page's input bar; its send button asks for the analysis again. */
    public static final class InputBar {
        /**
         * Final and set once by the package-private constructor, so only code in this package can
         * build an InputBar.
         */
        public final View sendButton;

        InputBar(View sendButton) {
            this.sendButton = sendButton;
        }
    }

    private ImageChatBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    public ImageChatBinding(ConstraintLayout rootView, ListSectionBinding gallery, View pickButton, View panelView, TextView titleText, View backButton) {
        this(rootView, 0);
        this.gallery = gallery;
        this.pickButton = pickButton;
        this.panelView = panelView;
        this.titleText = titleText;
        this.backButton = backButton;
    }

    /**
     * Several views are found with concrete types here but stored in View-typed fields, so callers
     * that need TextView or ImageView methods on them must cast back.
     */
    private static ImageChatBinding bindFragmentImageChatAnswer(View rootView) {
        int id;
        missingId: {
            id = R.id.image_answer_back;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.image_answer_member;
            TextView memberButton = ViewBindings.findChildViewById(rootView, id);
            if (memberButton == null) {
                break missingId;
            }
            id = R.id.image_answer_scroll;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }
            id = R.id.image_answer_text;
            TextView answerText = ViewBindings.findChildViewById(rootView, id);
            if (answerText == null) {
                break missingId;
            }
            id = R.id.image_answer_copy;
            TextView copyButton = ViewBindings.findChildViewById(rootView, id);
            if (copyButton == null) {
                break missingId;
            }
            id = R.id.image_answer_upload;
            TextView uploadButton = ViewBindings.findChildViewById(rootView, id);
            if (uploadButton == null) {
                break missingId;
            }
            // The send button is checked last; if it alone is missing, every earlier view has been
            // found but no binding is returned.
            id = R.id.image_answer_send;
            TextView sendButton = ViewBindings.findChildViewById(rootView, id);
            if (sendButton == null) {
                break missingId;
            }
            ImageChatBinding binding = new ImageChatBinding((ConstraintLayout) rootView, 1);
            // recyclerView, titleText, panelView, pickButton and gallery are left null on this
            // path.
            binding.inputBar = new InputBar(sendButton);
            binding.backButton = backButton;
            binding.memberButton = memberButton;
            binding.scrollView = scrollView;
            binding.answerText = answerText;
            binding.copyButton = copyButton;
            binding.uploadButton = uploadButton;
            return binding;
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    public static ImageChatBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false to inflate keeps the parent for layout parameters only; with
        // attachToParent true the parent must be non-null, since addView is then called on it.
        View root = inflater.inflate(R.layout.fragment_image_chat_answer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bindFragmentImageChatAnswer(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
