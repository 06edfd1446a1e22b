/*
 * Fragment for a settings tab whose binding is non-null only between onCreateView and
 * onDestroyView. onViewCreated wires the VIP card, basic-setting and about clicks. For non-VIP
 * users whose ad config allows native ads, it also loads an ad sized to the screen width through
 * AdLoadListener kind 0, which shows the ad only if the binding still exists. onResume refreshes
 * the name, avatar and VIP card each time the tab returns.
 */
package app.ads2

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.ad.prefs.AdPrefs
import app.ads.AdManagerProvider
import app.databinding.MemberSettingsBinding
import app.session.UserSession
import com.talrovan.input.R
import com.talrovan.input.about.AboutActivity
import com.talrovan.input.home.HomeActivity
import com.talrovan.input.setting.user.KeyboardBasicSettingActivity
import kotlinx.coroutines.launch
import pelnomex.DomesticAdService

/** The Mine tab of HomeActivity: the user's avatar and name, the VIP card, the basic settings and about rows, and the ad container. */
class MemberSettingsFragment : Fragment() {

    var binding: MemberSettingsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = MemberSettingsBinding.inflate(inflater, container)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! holds here because onViewCreated runs after onCreateView has set binding.
        binding!!.vipCard.setOnClickListener {
            (activity as HomeActivity).openMemberActivity("mine", null, null)
        }
        view.requireViewById<View>(R.id.mine_basic_setting).setOnClickListener {
            startActivity(Intent(requireContext(), KeyboardBasicSettingActivity::class.java))
        }
        view.requireViewById<View>(R.id.mine_about).setOnClickListener {
            startActivity(Intent(requireContext(), AboutActivity::class.java))
        }
        // The feed ad of the Mine tab, for users without VIP while the ad config allows it.
        if (!UserSession.isVip() && AdPrefs.getAdConfig().shouldShowNativeAd()) {
            // The ad service takes its width in dp, converted from the screen's pixel width.
            val widthDp = DomesticAdService.pxToDp(resources.displayMetrics.widthPixels, requireContext())
            AdManagerProvider.getInstance().loadNativeAd(requireContext(), widthDp, AdLoadListener(this, 0))
        }
    }

    override fun onResume() {
        super.onResume()
        val binding = binding!!
        // Falls back to the guest string when there is no current user or the nickname is null.
        binding.nameText.text = UserSession.currentUser?.nickName ?: getString(R.string.mine_guest)
        // lifecycleScope cancels this coroutine when the fragment's lifecycle is destroyed.
        lifecycleScope.launch { AvatarLoader2(this@MemberSettingsFragment).invoke(null) }
        updateVipCard()
    }

    /**
     * Throws NullPointerException if called while the view is destroyed and binding is null.
     */
    fun updateVipCard() {
        binding!!.vipStatus.setText(if (UserSession.isVip()) R.string.mine_vip_active else R.string.mine_vip_open)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops the old view tree, and ad callbacks arriving later see null
        // and return.
        binding = null
    }

    companion object {
        const val defaultValue = 0

        /**
         * Throws when the fragment's view has not been created or has been destroyed.
         */
        fun bindingOf(fragment: MemberSettingsFragment): MemberSettingsBinding = fragment.binding!!
    }
}
