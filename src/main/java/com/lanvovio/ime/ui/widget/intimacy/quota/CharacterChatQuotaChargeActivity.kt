/*
 * Shows the quota charge screen by placing a QuotaChargeFragment in a single container. The
 * "source" extra, or "unknown" when it is absent, is both passed to the fragment and tracked in a
 * show event together with the user's tier. In landscape the container is stretched to full
 * height. The fragment is added only on first creation, because on recreation the fragment manager
 * restores it.
 */
package com.lanvovio.ime.ui.widget.intimacy.quota

import app.ad.prefs.AdPrefs
import analytics.AnalyticsEvent2
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import com.lanvovio.ime.R
import app.databinding.FragmentHostBinding
import app.subscribe.product2.QuotaChargeFragment
import tracking.Analytics
import app.session.UserSession

class CharacterChatQuotaChargeActivity : AppCompatActivity() {
    private lateinit var binding: FragmentHostBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentHostBinding.inflate(LayoutInflater.from(this))
        // Portrait and any other orientation keep the layout's own height; only landscape switches
        // it to MATCH_PARENT.
        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> Unit
            Configuration.ORIENTATION_LANDSCAPE -> {
                binding.fragmentContainer.updateLayoutParams {
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }

            else -> Unit
        }
        setContentView(binding.root)
        // Falls back to "unknown" when the intent is null or has no "source" extra.
        val source = intent?.getStringExtra("source") ?: "unknown"
        val args = bundleOf("source" to source)
        val event = AnalyticsEvent2.PAY_QUOTE_CHARGE_SHOW
        // The tier checks run in order, so a VIP whose incentive is also active reports "vip";
        // "incentive_vip" applies only to a non-VIP with an active incentive.
        event.setParams(
            mapOf(
                "source" to source,
                "user" to when {
                    UserSession.isVip() -> "vip"
                    AdPrefs.isIncentiveActive() -> "incentive_vip"
                    else -> "none_vip"
                }
            )
        )
        Analytics.track(event)
        // The whole transaction, including commit, runs only when savedInstanceState is null, so
        // recreation never adds a second fragment.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().apply {
            add(R.id.fragmentContainer, QuotaChargeFragment().apply {
                arguments = args
            })
        }.commit()
    }
}
