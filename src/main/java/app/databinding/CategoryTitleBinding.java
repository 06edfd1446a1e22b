/*
 * Holds child views for many layouts of different shapes in one class; the int variant tells them
 * apart, and unset fields stay null. Each public constructor fills one field group. bind builds
 * the network error binding with variant 2, and inflate inflates the customized character item and
 * binds it as variant 3. Both binders look up their required children in order and throw a
 * NullPointerException naming the first missing ID. bind stores some views under several field
 * names, so those fields all refer to one view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;

/**
 * Binding shared by the network error overlay, a character card and several dialogs and title bars
 * of the same shape, told apart by variant. Fields a layout does not have stay null.
 */
public final class CategoryTitleBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    /**
     * Typed as View rather than ConstraintLayout because bind accepts any root view; getRootLayout
     * casts it when a ConstraintLayout is needed.
     */
    public final View rootView;

    public View cancelButton;
    public View closeButton;
    public View confirmButton;
    public View messageView;
    public View titleView;
    public View commentView;
    public View imageView;
    public View iconView;
    public View nameView;
    public View workView;
    public View dialogContent;
    public View dialogTitle;
    public View ivIcon;
    public TextView dialogMsg;
    public View tvConfirm;
    public View phoneText;
    public View callButton;
    public View firstText;
    public View secondText;
    public View thirdText;
    public View rowLayout;
    public View backButton;
    public View notificationLayout;
    public SwitchCompat switchView;
    public View titleBar;
    public View titleText;
    public View subtitleText;
    /**
     * Typed Object because the seven-argument constructor stores a nested LoadingBinding here,
     * while other paths leave it null.
     */
    public Object emptyLayout;
    public View contentView;
    /**
     * Object for the same reason: it holds a LoadingBinding from the seven-argument constructor.
     */
    public Object loadingLayout;
    /**
     * Object because the constructor stores a nested CategoryTitleBinding here, while bind stores
     * a ConstraintLayout Group view, so readers must check the runtime type.
     */
    public Object networkErrorGroup;
    public View netDiagram;
    public View descriptionText;
    public View retryButton;
    public View reloadButton;
    public View actionButton;
    public View kindSelector;
    public View actionView;
    public View container;
    public View actionIcon;
    public ImageView avatar;
    public TextView title;
    public TextView createTime;
    public TextView status;
    public View add;

    private CategoryTitleBinding(View rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    /**
     * This and the next constructor pass the caller's variant through, so several same-shaped
     * dialogs share one field group and differ only by number.
     */
    public CategoryTitleBinding(ConstraintLayout rootView, TextView cancelButton, ImageView closeButton, TextView confirmButton, TextView messageView, TextView titleView, int variant) {
        this(rootView, variant);
        this.cancelButton = cancelButton;
        this.closeButton = closeButton;
        this.confirmButton = confirmButton;
        this.messageView = messageView;
        this.titleView = titleView;
    }

    public CategoryTitleBinding(ConstraintLayout rootView, TextView commentView, ImageView imageView, ImageView iconView, TextView nameView, TextView workView, int variant) {
        this(rootView, variant);
        this.commentView = commentView;
        this.imageView = imageView;
        this.iconView = iconView;
        this.nameView = nameView;
        this.workView = workView;
    }

    /**
     * Always records variant 0, no matter which dialog it wraps.
     */
    public CategoryTitleBinding(ConstraintLayout rootView, ConstraintLayout dialogContent, TextView dialogTitle, ImageView ivIcon, TextView dialogMsg, TextView tvConfirm) {
        this(rootView, 0);
        this.dialogContent = dialogContent;
        this.dialogTitle = dialogTitle;
        this.ivIcon = ivIcon;
        this.dialogMsg = dialogMsg;
        this.tvConfirm = tvConfirm;
    }

    /**
     * The second text view is stored as both phoneText and secondText, so the two fields always
     * refer to the same view.
     */
    public CategoryTitleBinding(ConstraintLayout rootView, TextView firstText, TextView phoneText, TextView thirdText, TextView callButton, TextView titleView, int variant) {
        this(rootView, variant);
        this.firstText = firstText;
        this.phoneText = phoneText;
        this.secondText = phoneText;
        this.thirdText = thirdText;
        this.callButton = callButton;
        this.titleView = titleView;
    }

    /**
     * This and the next constructor both record variant 0 and both set backButton, switchView and
     * titleBar; only the remaining fields show which one was used.
     */
    public CategoryTitleBinding(ConstraintLayout rootView, ConstraintLayout rowLayout, ImageView backButton, ConstraintLayout notificationLayout, SwitchCompat switchView, ConstraintLayout titleBar) {
        this(rootView, 0);
        this.rowLayout = rowLayout;
        this.backButton = backButton;
        this.notificationLayout = notificationLayout;
        this.switchView = switchView;
        this.titleBar = titleBar;
    }

    public CategoryTitleBinding(ConstraintLayout rootView, ImageView backButton, SwitchCompat switchView, ConstraintLayout titleBar, TextView titleText, TextView subtitleText) {
        this(rootView, 0);
        this.backButton = backButton;
        this.switchView = switchView;
        this.titleBar = titleBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Nests other bindings instead of plain views, so emptyLayout, loadingLayout and
     * networkErrorGroup hold binding objects on this path.
     */
    public CategoryTitleBinding(ConstraintLayout rootView, ImageView backButton, LoadingBinding emptyLayout, RecyclerView contentView, LoadingBinding loadingLayout, CategoryTitleBinding networkErrorGroup, int variant) {
        this(rootView, variant);
        this.backButton = backButton;
        this.emptyLayout = emptyLayout;
        this.contentView = contentView;
        this.loadingLayout = loadingLayout;
        this.networkErrorGroup = networkErrorGroup;
    }

    /**
     * Public, so it can bind a network error view that was inflated elsewhere. It checks five
     * children in order, and id tracks the last one tried, so the exception names the exact
     * missing view.
     */
    public static CategoryTitleBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.net_error_image;
            ImageView netDiagram = ViewBindings.findChildViewById(rootView, id);
            if (netDiagram == null) {
                break missingId;
            }
            id = R.id.net_error_title;
            TextView contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }
            id = R.id.net_error_description;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }
            id = R.id.net_error_retry;
            TextView retryButton = ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }
            id = R.id.net_error_group;
            Group networkErrorGroup = ViewBindings.findChildViewById(rootView, id);
            if (networkErrorGroup == null) {
                break missingId;
            }
            // Variant 2 marks the network error overlay. The constructor is not given a
            // ConstraintLayout here, so getRoot is safe for any root type.
            CategoryTitleBinding binding = new CategoryTitleBinding(rootView, 2);
            binding.netDiagram = netDiagram;
            // The image is also exposed as imageView, and the title as both contentView and
            // titleView.
            binding.imageView = netDiagram;
            binding.contentView = contentView;
            binding.titleView = contentView;
            binding.descriptionText = descriptionText;
            binding.retryButton = retryButton;
            // The retry view is stored under five names in total, so code written for other layout
            // shapes can reach it through the field name it expects.
            binding.reloadButton = retryButton;
            binding.actionButton = retryButton;
            binding.kindSelector = retryButton;
            binding.actionView = retryButton;
            binding.networkErrorGroup = networkErrorGroup;
            return binding;
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    /**
     * Requires six children; on success, container is set to the root itself rather than to a
     * child.
     */
    private static CategoryTitleBinding bindItemCustomizedCharacter(View rootView) {
        int id;
        missingId: {
            id = R.id.customized_avatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }
            id = R.id.customized_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.customized_create_time;
            TextView createTime = ViewBindings.findChildViewById(rootView, id);
            if (createTime == null) {
                break missingId;
            }
            id = R.id.customized_status;
            TextView status = ViewBindings.findChildViewById(rootView, id);
            if (status == null) {
                break missingId;
            }
            id = R.id.customized_add;
            TextView add = ViewBindings.findChildViewById(rootView, id);
            if (add == null) {
                break missingId;
            }
            id = R.id.customized_action;
            ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
            if (actionIcon == null) {
                break missingId;
            }
            // Variant 3 marks the customized character item.
            CategoryTitleBinding binding = new CategoryTitleBinding(rootView, 3);
            binding.avatar = avatar;
            binding.title = title;
            binding.createTime = createTime;
            binding.status = status;
            binding.add = add;
            binding.actionIcon = actionIcon;
            binding.container = rootView;
            return binding;
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    /**
     * Always inflates the customized character item, so every binding it returns has variant 3.
     * parent must be non-null when attachToParent is true.
     */
    public static CategoryTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_customized_character, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bindItemCustomizedCharacter(root);
    }

    /**
     * The cast throws ClassCastException when bind was given a root that is not a
     * ConstraintLayout.
     */
    public ConstraintLayout getRootLayout() {
        return (ConstraintLayout) rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
