/*
 * Hosts a two-page renewal manager built on a ViewPager2: the auto-renewal page sits at position 0
 * and the payment record page at position 1, and a RadioGroup picks between them. The overrides
 * give the base class its layout and adapter. initView then wires the back button and the tabs,
 * and initViewPager turns off swiping.
 */
package com.base.subscribe.template

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.base.subscribe.R
import com.base.subscribe.base.SubBaseRenewalManagerActivity
import dorletec.DeviceHelper

open class SubDefaultRenewalManagerActivity : SubBaseRenewalManagerActivity() {

    var ivRenewalTopLeft: ImageView? = null
    var ivRenewalTopRight: ImageView? = null
    var rgRenewalPage: RadioGroup? = null

    override fun onBindingLayout(): Int {
        return R.layout.template_activity_sub_renewal_manager
    }

    override fun createFragmentAdapter(): FragmentStateAdapter {
        return DefaultFragmentAdapter(this)
    }

    override fun initView() {
        DeviceHelper.setStatusBarTransparent(window, false)
        super.initView()
        rgRenewalPage = findViewById(R.id.rgRenewalPage)
        ivRenewalTopLeft = findViewById(R.id.ivRenewalTopLeft)
        ivRenewalTopRight = findViewById(R.id.ivRenewalTopRight)

        requireViewById<View>(R.id.back).setOnClickListener {
            finish()
        }
        // Checking rbAutoRenewal shows the left top image and jumps to page 0, while checking
        // rbOpenRecord shows the right image and jumps to page 1, both without animation. Any
        // other id leaves everything unchanged.
        rgRenewalPage?.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == R.id.rbAutoRenewal) {
                ivRenewalTopLeft?.visibility = View.VISIBLE
                ivRenewalTopRight?.visibility = View.GONE
                getMViewPager()?.setCurrentItem(0, false)
            } else if (checkedId == R.id.rbOpenRecord) {
                ivRenewalTopLeft?.visibility = View.GONE
                ivRenewalTopRight?.visibility = View.VISIBLE
                getMViewPager()?.setCurrentItem(1, false)
            }
        }
    }

    override fun initViewPager() {
        super.initViewPager()
        // With user input off, swiping does nothing, so pages change only through setCurrentItem
        // calls such as the ones in the tab listener.
        getMViewPager()?.isUserInputEnabled = false
    }

    /**
     * Position 0 builds SubDefaultRenewalFragment, and every other position builds
     * SubDefaultPaymentFragment. With an item count of 2, the only other position is 1.
     */
    class DefaultFragmentAdapter(activity: AppCompatActivity) : FragmentStateAdapter(activity) {
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> SubDefaultRenewalFragment()
                else -> SubDefaultPaymentFragment()
            }
        }

        override fun getItemCount(): Int {
            return 2
        }

    }

    companion object {
        private const val TAG = "VersionTwoActivity"

        /**
         * Always starts this exact class, not a subclass, and passes no extras.
         */
        fun launch(context: Context) {
            ContextCompat.startActivity(context, Intent(context, SubDefaultRenewalManagerActivity::class.java), null)
        }
    }
}
