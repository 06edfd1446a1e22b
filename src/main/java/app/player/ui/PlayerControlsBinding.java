/*
 * Binds a player-controls layout rooted at a ConstraintLayout. The static bind method looks up
 * each required child by resource id in a fixed order and checks that it exists. It hands the
 * views it keeps to the constructor, which only stores them. The first missing view ends binding
 * with a NullPointerException that names its id. One child is an included panel: its own children
 * are checked inside it before it is wrapped in a LayoutRootBinding.
 */
package app.player.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the player controls layout, including an embedded controls panel.
 */
public final class PlayerControlsBinding implements ViewBinding {
    /**
     * getRoot returns this view; bind fills it by casting the view it was given, so that view must
     * be a ConstraintLayout or the cast throws ClassCastException.
     */
    public final ConstraintLayout rootView;

    public final View divider;
    /**
     * Wrapper around the included panel, which bind builds only after all seven of the panel's
     * checked children were found.
     */
    public final LayoutRootBinding controlsPanel;
    public final RecyclerView playlist;
    public final ImageView nextIcon;
    public final ImageView prevIcon;
    public final TextView timeLabel;
    public final View background;
    public final View seekBar;
    public final Group seekGroup;
    public final Group headerGroup;
    public final Group footerGroup;
    public final Group emptyGroup;
    public final ImageView emptyIcon;

    /**
     * Parameters come in a different order from the field declarations, and bind passes its
     * arguments in exactly this order, so a change on either side must be matched on the other.
     */
    public PlayerControlsBinding(ConstraintLayout rootView,
                                 View divider, Group seekGroup,
                                 ImageView nextIcon, TextView timeLabel,
                                 View background, Group headerGroup,
                                 ImageView prevIcon, Group footerGroup,
                                 LayoutRootBinding controlsPanel, RecyclerView playlist,
                                 View seekBar, Group emptyGroup,
                                 ImageView emptyIcon) {
        this.rootView = rootView;
        this.divider = divider;
        this.seekGroup = seekGroup;
        this.nextIcon = nextIcon;
        this.timeLabel = timeLabel;
        this.background = background;
        this.headerGroup = headerGroup;
        this.prevIcon = prevIcon;
        this.footerGroup = footerGroup;
        this.controlsPanel = controlsPanel;
        this.playlist = playlist;
        this.seekBar = seekBar;
        this.emptyGroup = emptyGroup;
        this.emptyIcon = emptyIcon;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Each lookup stores its id in i before searching, so when a view is null the break leaves i
     * holding the id that failed and the final message can name it. Some views, such as the next
     * and previous labels and badges and the empty label and badge, are checked here but not
     * passed on; binding still fails if any of them is absent.
     */
    public static PlayerControlsBinding bind(View view) {
        int i;
        // Breaking out of this block skips every later lookup and the return, and lands on the
        // throw that resolves i through the root view's resources.
        missingId:
        {
            i = 2131361938;
            View divider = ViewBindings.findChildViewById(view, i);
            if (divider == null) break missingId;

            i = 2131361939;
            TextView nextLabel = ViewBindings.findChildViewById(view, i);
            if (nextLabel == null) break missingId;

            i = 2131361940;
            Group seekGroup = ViewBindings.findChildViewById(view, i);
            if (seekGroup == null) break missingId;

            i = 2131361941;
            ImageView nextBadge = ViewBindings.findChildViewById(view, i);
            if (nextBadge == null) break missingId;

            i = 2131361942;
            ImageView nextIcon = ViewBindings.findChildViewById(view, i);
            if (nextIcon == null) break missingId;

            i = 2131362523;
            TextView timeLabel = ViewBindings.findChildViewById(view, i);
            if (timeLabel == null) break missingId;

            i = 2131362675;
            View background = ViewBindings.findChildViewById(view, i);
            if (background == null) break missingId;

            i = 2131362676;
            TextView prevLabel = ViewBindings.findChildViewById(view, i);
            if (prevLabel == null) break missingId;

            i = 2131362677;
            Group headerGroup = ViewBindings.findChildViewById(view, i);
            if (headerGroup == null) break missingId;

            i = 2131362678;
            ImageView prevBadge = ViewBindings.findChildViewById(view, i);
            if (prevBadge == null) break missingId;

            i = 2131362679;
            ImageView prevIcon = ViewBindings.findChildViewById(view, i);
            if (prevIcon == null) break missingId;

            i = 2131362741;
            Group footerGroup = ViewBindings.findChildViewById(view, i);
            if (footerGroup == null) break missingId;

            i = 2131363530;
            // The panel is found among the root's children like any other view; the lookups below
            // then search inside the panel rather than from the root.
            View panelView = ViewBindings.findChildViewById(view, i);
            if (panelView == null) break missingId;

            // Children of the included panel are looked up inside the panel and reported with its resources.
            int panelId;
            // This inner block encloses the rest of bind, including the later root lookups and the
            // return. A missing panel child breaks here and reaches the panel-specific throw,
            // while a missing root child looked up afterwards, such as the playlist, breaks the
            // outer label and skips that throw.
            missingPanelId:
            {
                panelId = 2131363517;
                TextView panelTitle = ViewBindings.findChildViewById(panelView, panelId);
                if (panelTitle == null) break missingPanelId;

                panelId = 2131363518;
                TextView panelSubtitle = ViewBindings.findChildViewById(panelView, panelId);
                if (panelSubtitle == null) break missingPanelId;

                panelId = 2131363519;
                TextView panelCaption = ViewBindings.findChildViewById(panelView, panelId);
                if (panelCaption == null) break missingPanelId;

                panelId = 2131363520;
                View panelDivider = ViewBindings.findChildViewById(panelView, panelId);
                if (panelDivider == null) break missingPanelId;

                panelId = 2131363521;
                TextView panelHint = ViewBindings.findChildViewById(panelView, panelId);
                if (panelHint == null) break missingPanelId;

                panelId = 2131363522;
                ImageView panelStartIcon = ViewBindings.findChildViewById(panelView, panelId);
                if (panelStartIcon == null) break missingPanelId;

                panelId = 2131363523;
                ImageView panelEndIcon = ViewBindings.findChildViewById(panelView, panelId);
                if (panelEndIcon == null) break missingPanelId;

                // Only the panel root, its divider and the constant 1 go into the wrapper, and the
                // other panel children are checked for presence only; the cast requires the panel
                // to be a ConstraintLayout.
                LayoutRootBinding controlsPanel = new LayoutRootBinding((ConstraintLayout) panelView, panelDivider, 1);

                i = 2131364136;
                RecyclerView playlist = ViewBindings.findChildViewById(view, i);
                if (playlist == null) break missingId;

                i = 2131364529;
                View seekBar = ViewBindings.findChildViewById(view, i);
                if (seekBar == null) break missingId;

                i = 2131364530;
                TextView emptyLabel = ViewBindings.findChildViewById(view, i);
                if (emptyLabel == null) break missingId;

                i = 2131364531;
                Group emptyGroup = ViewBindings.findChildViewById(view, i);
                if (emptyGroup == null) break missingId;

                i = 2131364532;
                ImageView emptyBadge = ViewBindings.findChildViewById(view, i);
                if (emptyBadge == null) break missingId;

                i = 2131364533;
                ImageView emptyIcon = ViewBindings.findChildViewById(view, i);
                if (emptyIcon == null) break missingId;

                return new PlayerControlsBinding(
                        (ConstraintLayout) view,
                        divider,
                        seekGroup,
                        nextIcon,
                        timeLabel,
                        background,
                        headerGroup,
                        prevIcon,
                        footerGroup,
                        controlsPanel,
                        playlist,
                        seekBar,
                        emptyGroup,
                        emptyIcon);
            }
            // Reached only from a missing panel child; the name is resolved with panelId through
            // the panel's resources, not with i, which still holds the panel's own id.
            throw new NullPointerException("Missing required view with ID: " + panelView.getResources().getResourceName(panelId));
        }
        // Reached from any missing child of the root, including the six looked up after the panel;
        // getResourceName turns the numeric id back into a resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(i));
    }
}
