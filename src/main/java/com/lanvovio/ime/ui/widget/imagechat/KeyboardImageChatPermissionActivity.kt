/*
 * Offers two routes to storage access. The allow button asks for READ_EXTERNAL_STORAGE through the
 * Activity Result API and then closes the screen. The settings button opens this app's system
 * details page so the user can grant the permission there. Results that arrive through the older
 * onActivityResult path are passed on to SubscriptionManager.
 */
package com.lanvovio.ime.ui.widget.imagechat

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import payment.SubscriptionManager
import app.ui.binding.ChatVoiceBinding

class KeyboardImageChatPermissionActivity : AppCompatActivity() {

    private lateinit var binding: ChatVoiceBinding

    private var permissionPending = false

    /**
     * Registered as a field initializer so it exists before the activity starts, as the Activity
     * Result API requires. The callback ignores whether access was granted and finishes in every
     * case.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            finish()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChatVoiceBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.getRoot())
        this.binding.allowButton.setOnClickListener {
            permissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        this.binding.settingsButton.setOnClickListener {
            permissionPending = true
            // Opens this app's system details page so the storage permission can be granted by
            // hand.
            val intent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", this@KeyboardImageChatPermissionActivity.packageName, null)
            )
            // If no activity handles the settings intent, the tap does nothing and the screen
            // stays open.
            try {
                this@KeyboardImageChatPermissionActivity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // No app settings screen available
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request codes are not filtered here, so SubscriptionManager sees every legacy result
        // delivered to this activity.
        SubscriptionManager.onActivityResult(requestCode, resultCode, data)
    }
}
