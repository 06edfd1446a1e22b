/*
 * Opens the membership purchase screen: it reads the source, an optional SKU id and two purchase
 * flags from the intent, bundles them as arguments and passes them to a PayFragmentLoader.
 * CoroutineLauncher runs the loading on the activity's lifecycle scope.
 */
package com.talrovan.input.member.activity

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import com.talrovan.input.R
import lorderen.CoroutineLauncher
import member.pay.PayFragmentLoader

class HomeMemberActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_member)


        // A missing source becomes unknown and both flags default to false, so every key is
        // present; only the SKU id may be null.
        val source = intent?.getStringExtra("source") ?: "unknown"
        val subProductSkuId = intent?.getStringExtra("sub_product_sku_id")
        val needClickToPay = intent?.getBooleanExtra("need_click_to_pay", false) ?: false
        val forceSelectForever = intent?.getBooleanExtra("force_select_forever", false) ?: false

        val args = bundleOf(
            "source" to source,
            "sub_product_sku_id" to subProductSkuId,
            "need_click_to_pay" to needClickToPay,
            "force_select_forever" to forceSelectForever
        )

        CoroutineLauncher.launch(
            lifecycleScope, null, null, PayFragmentLoader(this, source, args), 3
        )
    }
}
