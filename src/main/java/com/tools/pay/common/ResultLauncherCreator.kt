package com.tools.pay.common

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Opens a platform page through the activity's result registry, so its result comes back without
 * onActivityResult. False when the activity has no registry or there is nothing to open.
 */
object ResultLauncherCreator {
    private var key = 0

    fun createActivityResultLauncher(
        activity: Activity,
        intent: Intent?,
        pendingIntent: PendingIntent?,
        callback: (ActivityResult) -> Unit,
    ): Boolean {
        if (activity !is ComponentActivity) return false
        val registry = activity.activityResultRegistry
        val name = "pay_sdk_result_" + key++
        if (intent != null) {
            var launcher: ActivityResultLauncher<Intent>? = null
            launcher = registry.register(name, ActivityResultContracts.StartActivityForResult()) {
                launcher?.unregister()
                callback(it)
            }
            launcher.launch(intent)
            return true
        }
        if (pendingIntent != null) {
            var launcher: ActivityResultLauncher<IntentSenderRequest>? = null
            launcher = registry.register(name, ActivityResultContracts.StartIntentSenderForResult()) {
                launcher?.unregister()
                callback(it)
            }
            launcher.launch(IntentSenderRequest.Builder(pendingIntent).build())
            return true
        }
        return false
    }
}
