/*
 * Holds the opening-lines panel's views as fields filled by its public constructor, which performs
 * no lookups of its own. The loading and retry areas arrive as LoadingBinding wrappers, so those
 * two nested layouts are exposed through their bindings rather than as raw views.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.databinding.LoadingBinding;
import com.lanvovio.ime.ui.widget.keyboard.KeyView;
import com.lanvovio.input.infra.component.CircleIndicatorView;

/** Binding of layout guide_chat_view (the opening-lines panel); IntimacyPrologueInputLayout binds it by hand. */
public final class GuideChatViewHolder implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView backArrow;
    public final View headerView;
    public final TextView resetStyleButton;
    public final LoadingBinding loadingLayout;
    public final CircleIndicatorView pageIndicator;
    public final View dividerView;
    public final Group contentGroup;
    public final ViewPager2 viewPager;
    public final LoadingBinding retryReplyLayout;
    public final View bottomView;
    public final KeyView keyView;

    /**
     * Arguments are stored unchecked; two are renamed on the way in, viewPagerIndicator becoming
     * pageIndicator and styleSelectViewPager becoming viewPager, so callers match parameters by
     * position, not by field name.
     */
    public GuideChatViewHolder(ConstraintLayout rootView, ImageView backArrow, View headerView,
            TextView resetStyleButton, LoadingBinding loadingLayout, CircleIndicatorView viewPagerIndicator,
            View dividerView, Group contentGroup, ViewPager2 styleSelectViewPager,
            LoadingBinding retryReplyLayout, View bottomView, KeyView keyView) {
        this.rootView = rootView;
        this.backArrow = backArrow;
        this.headerView = headerView;
        this.resetStyleButton = resetStyleButton;
        this.loadingLayout = loadingLayout;
        this.pageIndicator = viewPagerIndicator;
        this.dividerView = dividerView;
        this.contentGroup = contentGroup;
        this.viewPager = styleSelectViewPager;
        this.retryReplyLayout = retryReplyLayout;
        this.bottomView = bottomView;
        this.keyView = keyView;
    }

    /**
     * Returns the private ConstraintLayout root, the only access to it since the field is not
     * public.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
