/*
 * Hosts the subscription product screen opened from the keyboard. onCreate inflates a host layout,
 * stretches its secondary container to full height in landscape, and adds a
 * ProductSubscribeFragment that carries the caller's "source" extra. Every activity result is
 * passed on to PayUtil.onLoginActivityResult.
 */
package com.lanvovio.ime.ui.widget.member

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.databinding.FragmentHostBinding
import com.lanvovio.ime.R
import app.pay.PayUtil
import app.subscribe.product.ProductSubscribeFragment

/**
 * 键盘中的会员界面
 */
class KeyboardMemberActivity: AppCompatActivity() {

    private lateinit var binding: FragmentHostBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentHostBinding.inflate(LayoutInflater.from(this))
        when (resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                // In landscape the secondary container is forced to full height. Other
                // orientations keep the height the layout declares.
                val layoutParams = binding.secondaryView.layoutParams.apply {
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
                binding.secondaryView.layoutParams = layoutParams
            }
        }
        setContentView(binding.rootLayout)
        // A missing intent or extra falls back to "unknown", so the fragment always gets a
        // non-null source.
        val source = intent?.getStringExtra("source") ?: "unknown"
        val args = bundleOf("source" to source)
        // Only on first creation: after recreation the fragment manager restores the existing
        // fragment, and adding another would stack a second copy.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .add(R.id.secondary_view, ProductSubscribeFragment().also { it.arguments = args })
            .commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        PayUtil.onLoginActivityResult(requestCode, resultCode, data)
    }
}
