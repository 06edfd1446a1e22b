/*
 * Displays the user's chat quota in a ConstraintLayout built from the quota detail layout. The
 * constructor binds all nine children into a QuotaDetailViewHolder and throws if any one is
 * missing. updateQuota() reads QuotaManager and UserSession at the moment it is called to fill in
 * the remaining-count text and progress. It also decides whether the charge group shows and sets
 * the action text and click behaviour. The view does not observe these sources itself, so callers
 * must call updateQuota() again whenever they change.
 */
package com.lanvovio.ime.ui.widget.intimacy.quota

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import app.context.AppContext
import com.lanvovio.ime.R
import com.lanvovio.input.infra.component.GradientProgressBar
import app.subscribe.product2.QuotaViewClickListener
import fenmeren.QuotaManager
import quotaui.QuotaDetailViewHolder
import app.session.UserSession

class QuotaDetailView : ConstraintLayout {
    val binding: QuotaDetailViewHolder

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : super(context, attrs, defStyle) {
        // Inflated against this view for layout params, then attached with addView.
        val root = LayoutInflater.from(context).inflate(R.layout.quota_detail_view, this, false)
        addView(root)
        val spaceView = ViewBindings.findChildViewById<Space>(root, 2131362033)
            ?: throw missingViewError(root, 2131362033)
        val chargeGroup = ViewBindings.findChildViewById<Group>(root, 2131362129)
            ?: throw missingViewError(root, 2131362129)
        val backgroundView = ViewBindings.findChildViewById<View>(root, 2131364496)
            ?: throw missingViewError(root, 2131364496)
        val iconView = ViewBindings.findChildViewById<ImageView>(root, 2131364497)
            ?: throw missingViewError(root, 2131364497)
        val titleText = ViewBindings.findChildViewById<TextView>(root, 2131364498)
            ?: throw missingViewError(root, 2131364498)
        val progressBar = ViewBindings.findChildViewById<GradientProgressBar>(root, 2131364499)
            ?: throw missingViewError(root, 2131364499)
        val descText = ViewBindings.findChildViewById<TextView>(root, 2131364500)
            ?: throw missingViewError(root, 2131364500)
        val actionText = ViewBindings.findChildViewById<TextView>(root, 2131364501)
            ?: throw missingViewError(root, 2131364501)
        val countText = ViewBindings.findChildViewById<TextView>(root, 2131364502)
            ?: throw missingViewError(root, 2131364502)
        // No optional children here; every argument is a looked-up, non-null view.
        binding = QuotaDetailViewHolder(
            root as ConstraintLayout, spaceView, chargeGroup, backgroundView, iconView,
            titleText, progressBar, descText, actionText, countText
        )
    }

    fun updateQuota() {
        val currentQuota = QuotaManager.currentQuota
        val totalQuota = QuotaManager.totalQuota
        binding.quotaText.text = AppContext.getFormattedString(R.string.quota_remain_text, currentQuota)
        // The division is done in float, so 30 remaining of 60 gives 0.5 instead of integer 0.
        binding.progressBar.setCurrentProgress(currentQuota / totalQuota.toFloat())
        val isVip = UserSession.isVipUser()
        // Hidden only for a VIP whose vipQuota exists with rechargeRemainNum above 0; a null
        // vipQuota makes the let yield null, "== true" is then false, and the group stays visible.
        binding.chargeGroup.isVisible = !(QuotaManager.remoteQuota.vipQuota?.let {
            it.rechargeRemainNum > 0
        } == true && isVip)
        // apply targets actionView, so setOnClickListener goes to it, while the text is written to
        // freeQuotaView.
        binding.actionView.apply {
            if (!isVip) {
                // The daily count comes from vipFreeQuota first, then vipQuota, and is 60 when
                // both are null.
                binding.freeQuotaView.text = AppContext.getFormattedString(
                    R.string.quota_vip_can_use,
                    QuotaManager.remoteQuota.vipFreeQuota?.dayTotalNum
                        ?: QuotaManager.remoteQuota.vipQuota?.dayTotalNum ?: 60
                )
                // The listener is replaced on every call, so it follows the VIP state at the most
                // recent update.
                setOnClickListener(QuotaViewClickListener(this@QuotaDetailView, 0))
            } else {
                binding.freeQuotaView.text = AppContext.getString(R.string.quota_charge_action)
                setOnClickListener(QuotaViewClickListener(this@QuotaDetailView, 1))
            }
        }
    }
}

private fun missingViewError(parent: View, id: Int): NullPointerException =
    NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))
