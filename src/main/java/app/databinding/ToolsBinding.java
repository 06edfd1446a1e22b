/*
 * Holds typed references to the views of a tools layout: image buttons and a preview, a loading
 * animation and text, reply and tone lists, and a CategoryTitleBinding. The only public way to
 * build it is a constructor that takes sixteen arguments, so the views are found elsewhere, and
 * variant is fixed at 0.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;

public final class ToolsBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    public ImageView imageButton;
    public View headerView;
    /**
     * imageGroup and loadingGroup are ConstraintLayout Group helpers, which apply visibility to
     * all their referenced views together, so toggling one shows or hides a whole section.
     */
    public Group imageGroup;
    public View imageFrame;
    public View dividerView;
    public View changeImageButton;
    public ImageView previewImage;
    public LottieAnimationView loadingAnimation;
    public TextView loadingText;
    public View generateButton;
    public Group loadingGroup;
    public CategoryTitleBinding categoryTitle;
    public RecyclerView replyList;
    /**
     * recyclerView has no constructor argument of its own. It is set to the same list as
     * replyList, so the two names are aliases.
     */
    public RecyclerView recyclerView;
    public TextView titleText;
    public RecyclerView toneList;
    public View uploadButton;

    private ToolsBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    public ToolsBinding(ConstraintLayout rootView, ImageView imageButton, View headerView, Group imageGroup, View imageFrame, View dividerView, View changeImageButton, ImageView previewImage, LottieAnimationView loadingAnimation, TextView loadingText, View generateButton, Group loadingGroup, CategoryTitleBinding categoryTitle, RecyclerView replyList, TextView titleText, RecyclerView toneList, View uploadButton) {
        this(rootView, 0);
        this.imageButton = imageButton;
        this.headerView = headerView;
        this.imageGroup = imageGroup;
        this.imageFrame = imageFrame;
        this.dividerView = dividerView;
        this.changeImageButton = changeImageButton;
        this.previewImage = previewImage;
        this.loadingAnimation = loadingAnimation;
        this.loadingText = loadingText;
        this.generateButton = generateButton;
        this.loadingGroup = loadingGroup;
        this.categoryTitle = categoryTitle;
        this.replyList = replyList;
        this.recyclerView = replyList;
        this.titleText = titleText;
        this.toneList = toneList;
        this.uploadButton = uploadButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
