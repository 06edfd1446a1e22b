/*
 * One binding class serves many layouts. Each constructor or static bind method fills its own
 * subset of the public fields and records a variant number, and every field its path does not set
 * stays null. The bind methods look up the required children by ID, throw NullPointerException
 * naming the first one missing, and often store one view under several field names so each view
 * can be read under more than one name. The inflate methods choose a layout, inflate it and pass
 * the root to the matching bind method.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import app.R;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Binding shared by the loading overlay and several small layouts of the same shape: three views
 * besides the root, told apart by variant. Fields a layout does not have stay null.
 */
public final class LoadingBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    /**
     * Typed as ViewGroup because the constructors pass FrameLayout or ConstraintLayout roots and
     * the bind methods cast whatever root they get to ViewGroup.
     */
    public final ViewGroup rootView;

    /**
     * Fields typed only as View can take different widget types depending on the path. For
     * example, title gets a TextView from two different constructors, and content gets a
     * RecyclerView from one constructor but the LottieAnimationView or the ImageView from bind and
     * bindEmpty.
     */
    public View list;
    public View button;
    public View title;
    public View backButton;
    public View titleView;
    public View playerView;
    public ImageView iconView;
    public TextView nameView;
    public View indicator;
    public ConstraintLayout layout;
    public View contentText;
    public View retryButton;
    public View retryTitle;
    public View retryMessage;
    public View content;
    /**
     * emptyLayout, netErrorLayout and childContent are Object because constructors put nested
     * bindings into them while bind and bindEmpty put a Group into childContent; readers must cast
     * based on variant.
     */
    public Object emptyLayout;
    public Object netErrorLayout;
    public BottomNavigationView bottomNavigationView;
    public View bottomShadow;
    public FragmentContainerView fragmentContainer;
    public View imageView;
    public View viewPager;
    public Object childContent;
    public View input;
    public View confirmButton;
    public View animation;
    public View loadingAnimation;
    public LottieAnimationView anim;
    public LottieAnimationView loadingView;
    public View loadingGroup;
    public View emptyGroup;
    public View repeat;
    public View back;
    public View layoutCommon;
    public WebView webView;
    public TextView textView;
    public View containerView;
    public View labelView;
    public View closeView;
    public View removeButton;
    public View closeButton;
    public View firstView;
    public View thirdView;
    public View actionView;

    /**
     * Every public constructor and every bind method goes through here. It sets only the root and
     * the variant and leaves all other fields null.
     */
    private LoadingBinding(ViewGroup rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    /**
     * Several public constructors take a root plus three views; Java picks among them by the
     * static types of the arguments. Passing a value declared only as View where a specific widget
     * is expected can select a different overload or fail to compile.
     */
    public LoadingBinding(FrameLayout rootView, RecyclerView list, View button, TextView title, int variant) {
        this(rootView, variant);
        this.list = list;
        this.button = button;
        this.title = title;
    }

    /**
     * This overload is chosen over the iconView/nameView one only when the fourth argument is
     * statically a PlayerView rather than an ImageView.
     */
    public LoadingBinding(ConstraintLayout rootView, ImageView backButton, TextView titleView, PlayerView playerView, int variant) {
        this(rootView, variant);
        this.backButton = backButton;
        this.titleView = titleView;
        this.playerView = playerView;
    }

    public LoadingBinding(ConstraintLayout rootView, ImageView iconView, TextView nameView, ImageView indicator, int variant) {
        this(rootView, variant);
        this.iconView = iconView;
        this.nameView = nameView;
        this.indicator = indicator;
    }

    public LoadingBinding(ConstraintLayout rootView, ConstraintLayout layout, TextView contentText, TextView titleView, int variant) {
        this(rootView, variant);
        this.layout = layout;
        this.contentText = contentText;
        this.titleView = titleView;
    }

    public LoadingBinding(ConstraintLayout rootView, TextView retryButton, TextView retryTitle, TextView retryMessage, int variant) {
        this(rootView, variant);
        this.retryButton = retryButton;
        this.retryTitle = retryTitle;
        this.retryMessage = retryMessage;
    }

    /**
     * The nested bindings are kept as Object, so callers cast emptyLayout back to LoadingBinding
     * and netErrorLayout back to CategoryTitleBinding.
     */
    public LoadingBinding(ConstraintLayout rootView, RecyclerView content, LoadingBinding emptyLayout, CategoryTitleBinding netErrorLayout, int variant) {
        this(rootView, variant);
        this.content = content;
        this.emptyLayout = emptyLayout;
        this.netErrorLayout = netErrorLayout;
    }

    /**
     * This is the only public constructor without a variant parameter; it fixes the variant at 0.
     * Other constructors can also be given 0, so variant 0 alone does not tell which layout was
     * bound.
     */
    public LoadingBinding(ConstraintLayout rootView, BottomNavigationView bottomNavigationView, View bottomShadow, FragmentContainerView fragmentContainer) {
        this(rootView, 0);
        this.bottomNavigationView = bottomNavigationView;
        this.bottomShadow = bottomShadow;
        this.fragmentContainer = fragmentContainer;
    }

    public LoadingBinding(ConstraintLayout rootView, ImageView imageView, ViewPager2 viewPager, LoadingBinding childContent, int variant) {
        this(rootView, variant);
        this.imageView = imageView;
        this.viewPager = viewPager;
        this.childContent = childContent;
    }

    /**
     * title is also set by the FrameLayout constructor, so this field holds a TextView from either
     * of those layouts.
     */
    public LoadingBinding(ConstraintLayout rootView, EditText input, TextView title, TextView confirmButton, int variant) {
        this(rootView, variant);
        this.input = input;
        this.title = title;
        this.confirmButton = confirmButton;
    }

    /**
     * Requires five loading views, checked in order, and returns variant 2. Each view found is
     * copied into several aliases: loading_background into back and firstView; loading_animation
     * into six fields, including content and imageView; loading_retry into repeat, button and
     * actionView; loading_group into loadingGroup, emptyGroup, childContent and thirdView.
     */
    public static LoadingBinding bind(View rootView) {
        int id;
        missingId: {
            // The ID is written before each lookup so that after a break it names the missing
            // view. For example, if loading_text is absent, the first two lookups succeed, id
            // holds loading_text, and the exception message ends with its resource name.
            id = R.id.loading_background;
            View back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }
            id = R.id.loading_animation;
            LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
            if (animation == null) {
                break missingId;
            }
            id = R.id.loading_text;
            TextView layoutCommon = ViewBindings.findChildViewById(rootView, id);
            if (layoutCommon == null) {
                break missingId;
            }
            id = R.id.loading_retry;
            TextView repeat = ViewBindings.findChildViewById(rootView, id);
            if (repeat == null) {
                break missingId;
            }
            id = R.id.loading_group;
            Group loadingGroup = ViewBindings.findChildViewById(rootView, id);
            if (loadingGroup == null) {
                break missingId;
            }
            // The root must be a ViewGroup, or this cast throws ClassCastException.
            LoadingBinding binding = new LoadingBinding((ViewGroup) rootView, 2);
            binding.back = back;
            binding.firstView = back;
            binding.animation = animation;
            binding.loadingAnimation = animation;
            binding.anim = animation;
            binding.loadingView = animation;
            binding.imageView = animation;
            binding.content = animation;
            binding.layoutCommon = layoutCommon;
            binding.repeat = repeat;
            binding.button = repeat;
            binding.actionView = repeat;
            binding.loadingGroup = loadingGroup;
            binding.emptyGroup = loadingGroup;
            binding.childContent = loadingGroup;
            binding.thirdView = loadingGroup;
            return binding;
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    /**
     * Binds the empty-state views and returns variant 5. empty_group is also stored in
     * loadingGroup and childContent, so code reading loadingGroup gets a Group from either a
     * variant 2 or a variant 5 binding.
     */
    public static LoadingBinding bindEmpty(View rootView) {
        int id;
        missingId: {
            id = R.id.empty_image;
            ImageView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }
            id = R.id.empty_text;
            TextView layoutCommon = ViewBindings.findChildViewById(rootView, id);
            if (layoutCommon == null) {
                break missingId;
            }
            id = R.id.empty_group;
            Group emptyGroup = ViewBindings.findChildViewById(rootView, id);
            if (emptyGroup == null) {
                break missingId;
            }
            LoadingBinding binding = new LoadingBinding((ViewGroup) rootView, 5);
            binding.content = content;
            binding.imageView = content;
            binding.layoutCommon = layoutCommon;
            binding.emptyGroup = emptyGroup;
            binding.loadingGroup = emptyGroup;
            binding.childContent = emptyGroup;
            return binding;
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    /**
     * Private; only the three-argument inflate reaches it. It requires the container, the text and
     * the avatar, and records variant 7.
     */
    private static LoadingBinding bindItemChatSend(View rootView) {
        int id;
        missingId: {
            id = R.id.send_container;
            View containerView = ViewBindings.findChildViewById(rootView, id);
            if (containerView == null) {
                break missingId;
            }
            id = R.id.send_text;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }
            id = R.id.send_avatar;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }
            LoadingBinding binding = new LoadingBinding((ViewGroup) rootView, 7);
            binding.containerView = containerView;
            binding.textView = textView;
            binding.iconView = iconView;
            return binding;
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    /**
     * Returns variant 8. The label is also stored as nameView, and the close icon is stored under
     * closeView, removeButton and closeButton.
     */
    public static LoadingBinding bindChip(View rootView) {
        int id;
        missingId: {
            id = R.id.chip_label;
            TextView labelView = ViewBindings.findChildViewById(rootView, id);
            if (labelView == null) {
                break missingId;
            }
            id = R.id.chip_close;
            ImageView closeView = ViewBindings.findChildViewById(rootView, id);
            if (closeView == null) {
                break missingId;
            }
            LoadingBinding binding = new LoadingBinding((ViewGroup) rootView, 8);
            binding.labelView = labelView;
            binding.nameView = labelView;
            binding.closeView = closeView;
            binding.removeButton = closeView;
            binding.closeButton = closeView;
            return binding;
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    /**
     * Private; only inflateWebView reaches it. It binds the back icon, the title and the WebView
     * and records variant 10.
     */
    private static LoadingBinding bindActivityWebView(View rootView) {
        int id;
        missingId: {
            id = R.id.web_back;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.web_title;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.web_view;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }
            LoadingBinding binding = new LoadingBinding((ViewGroup) rootView, 10);
            binding.backButton = backButton;
            binding.titleView = titleView;
            binding.webView = webView;
            return binding;
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    /**
     * Both simply call bind, so they need the same five views and yield variant 2 with the same
     * aliases.
     */
    public static LoadingBinding bindLoading(View rootView) {
        return bind(rootView);
    }

    public static LoadingBinding bindAlternate(View rootView) {
        return bind(rootView);
    }

    /**
     * Inflates item_chat_send, not the loading layout, and binds it through bindItemChatSend,
     * giving variant 7. Adding the root by hand after inflating without attaching means the root
     * passed to the bind step is the inflated view, not parent.
     */
    public static LoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_chat_send, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bindItemChatSend(root);
    }

    /**
     * Differs from the overload above only in parameter count; it inflates item_selected_chip and
     * gives variant 8. With a null parent, LayoutInflater ignores the layout_* attributes on the
     * chip's root element.
     */
    public static LoadingBinding inflate(LayoutInflater inflater) {
        return bindChip(inflater.inflate(R.layout.item_selected_chip, null, false));
    }

    /**
     * Inflates activity_web_view with no parent, so its root's layout_* attributes are ignored in
     * the same way; the result has variant 10.
     */
    public static LoadingBinding inflateWebView(LayoutInflater inflater) {
        return bindActivityWebView(inflater.inflate(R.layout.activity_web_view, null, false));
    }

    /**
     * Returns the same object as getRoot. A method and a field may share a name in Java because
     * they live in separate namespaces.
     */
    public View rootView() {
        return rootView;
    }

    @Override
    public ViewGroup getRoot() {
        return rootView;
    }
}
