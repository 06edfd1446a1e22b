/*
 * Asks for the RECORD_AUDIO permission as soon as it is created and closes once the system reports
 * the user's answer.
 */
package com.talrovan.input.permission

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.result.contract.ActivityResultContracts
import app.base.BaseActivity
import databinding.PermissionRequestTransparencyBinding

class PermissionRequestTransparencyActivity : BaseActivity() {

    @JvmField
    val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            // Finishes whether the permission was granted or denied, because the result is never
            // read.
            finish()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = PermissionRequestTransparencyBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

}
