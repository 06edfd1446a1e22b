/*
 * Wraps the quota detail layout's views and exposes them as public final fields under names that
 * differ from the constructor's parameters.
 */
package quotaui;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.lanvovio.input.infra.component.GradientProgressBar;

/** Binding of layout quota_detail_view; QuotaDetailView binds it by hand. */
public final class QuotaDetailViewHolder implements ViewBinding {
    /**
     * Kept private and returned through getRoot, which narrows the return type to
     * ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    public final Space quotaSpace;
    public final Group chargeGroup;
    public final View quotaBackground;
    public final ImageView quotaIcon;
    /** quota_title: what the quota is. */
    public final TextView statusText;
    public final GradientProgressBar progressBar;
    /** quota_desc: the hint under the bar. */
    public final TextView quotaDetailHint;
    /** quota_action: the charge or upgrade action, also its label. */
    public final TextView actionView;
    public final TextView freeQuotaView;
    /** quota_count: the uses left. */
    public final TextView quotaText;

    /**
     * Parameters map by position: titleText to statusText, descText to quotaDetailHint, countText
     * to quotaText.
     */
    public QuotaDetailViewHolder(ConstraintLayout rootView, Space spaceView, Group chargeGroup, View backgroundView,
            ImageView iconView, TextView titleText, GradientProgressBar progressBar, TextView descText,
            TextView actionText, TextView countText) {
        this.rootView = rootView;
        this.quotaSpace = spaceView;
        this.chargeGroup = chargeGroup;
        this.quotaBackground = backgroundView;
        this.quotaIcon = iconView;
        this.statusText = titleText;
        this.progressBar = progressBar;
        this.quotaDetailHint = descText;
        this.actionView = actionText;
        // freeQuotaView also receives actionText, so it and actionView are one TextView; a change
        // through either shows on the same view.
        this.freeQuotaView = actionText;
        this.quotaText = countText;
    }

    /**
     * Covariant override: callers get the ConstraintLayout without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
