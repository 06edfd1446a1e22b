/*
 * Shows a closable card with a quota status line and a quota detail widget, and keeps both current
 * as the user's membership or quota changes. The init block moves the detail widget's progress bar
 * so it sits below the status text, then fills the text once. refreshQuotaText picks one of three
 * status strings and then asks quotaDetail to update. The listeners that call it are added on
 * attach and removed on detach, so outside refreshes arrive only while the view is in a window.
 */
package com.lanvovio.ime.ui.widget.intimacy

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.ad.prefs.AdPrefs
import databinding.CharacterChatQuotaDetailBinding
import fenmeren.QuotaManager
import app.session.UserSession
import com.base.subscribe.bean.UserInfo

/**
 * 角色聊天功能额度卡片
 */
class CharacterChatQuotaDetailView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = CharacterChatQuotaDetailBinding.inflate(LayoutInflater.from(context), this, true)

    var doOnClose: (() -> Unit)? = null

    /**
     * Both listeners are fields so that the exact instances passed to add on attach are the ones
     * removed on detach. A new lambda at removal would not match, and the old one would stay
     * registered.
     */
    private val quotaListener: (UserInfo?) -> Unit = { refreshQuotaText() }

    private val quotaCallback: () -> Unit = { refreshQuotaText() }

    init {
        binding.close.setOnClickListener {
            doOnClose?.invoke()
        }

        val quotaDetail = binding.quotaDetail
        val quotaBinding = quotaDetail.binding
        // Cloning keeps the detail layout's existing constraints. Only the progress bar's start,
        // top and bottom links and the margins listed below are replaced.
        val set = ConstraintSet()
        set.clone(quotaBinding.root)
        set.clear(quotaBinding.progressBar.id, ConstraintSet.START)
        set.clear(quotaBinding.progressBar.id, ConstraintSet.TOP)
        set.clear(quotaBinding.progressBar.id, ConstraintSet.BOTTOM)
        set.connect(quotaBinding.progressBar.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
        set.connect(quotaBinding.progressBar.id, ConstraintSet.TOP, quotaBinding.statusText.id, ConstraintSet.BOTTOM)
        set.setMargin(quotaBinding.progressBar.id, ConstraintSet.START, quotaDetail.resources.getDimensionPixelSize(2131166553))
        set.setMargin(quotaBinding.progressBar.id, ConstraintSet.END, quotaDetail.resources.getDimensionPixelSize(2131166553))
        set.setMargin(quotaBinding.progressBar.id, ConstraintSet.TOP, quotaDetail.resources.getDimensionPixelSize(2131166420))
        set.setMargin(quotaBinding.statusText.id, ConstraintSet.START, quotaDetail.resources.getDimensionPixelSize(2131166553))
        set.setMargin(quotaBinding.quotaDetailHint.id, ConstraintSet.TOP, quotaDetail.resources.getDimensionPixelSize(2131165678))
        set.applyTo(quotaBinding.root)
        refreshQuotaText()
    }

    /**
     * The choice works like this: a VIP with an active incentive gets one string, a VIP without
     * one gets a second, and every non-VIP gets the third whatever the incentive flag says.
     */
    fun refreshQuotaText() {
        @StringRes
        val current = if (UserSession.isVipUser()) {
            if (AdPrefs.isIncentiveActive()) {
                2131952218
            } else {
                2131952220
            }
        } else {
            2131952219
        }
        binding.statusText.setText(current)
        binding.quotaDetail.updateQuota()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Pairs with the removals in onDetachedFromWindow. Repeated attach and detach cycles add
        // and remove the same two instances each time.
        QuotaManager.listeners.add(quotaCallback)
        UserSession.addListener(quotaListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        QuotaManager.listeners.remove(quotaCallback)
        UserSession.removeListener(quotaListener)
    }
}
