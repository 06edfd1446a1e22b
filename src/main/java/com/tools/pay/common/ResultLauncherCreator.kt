package com.tools.pay.common

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import daltador.ResultLauncherCallback
import kotlin.jvm.internal.Ref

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
        val first = Ref.ObjectRef<ActivityResultLauncher<Intent>>()
        val second = Ref.ObjectRef<ActivityResultLauncher<IntentSenderRequest>>()
        if (intent != null) {
            first.element = registry.register(name, ActivityResultContracts.StartActivityForResult(),
                ResultLauncherCallback(callback, first, second, activity, 0))
            first.element.launch(intent)
            return true
        }
        if (pendingIntent != null) {
            second.element = registry.register(name, ActivityResultContracts.StartIntentSenderForResult(),
                ResultLauncherCallback(callback, first, second, activity, 1))
            second.element.launch(IntentSenderRequest.Builder(pendingIntent).build())
            return true
        }
        return false
    }

    /** A launched page's result: the intent launcher is let go and the result handed on. */
    fun c(
        callback: (ActivityResult) -> Unit,
        first: Ref.ObjectRef<ActivityResultLauncher<Intent>>,
        second: Ref.ObjectRef<ActivityResultLauncher<IntentSenderRequest>>,
        activity: Activity,
        result: ActivityResult,
    ) {
        first.element?.unregister()
        callback(result)
    }

    /** As [c], for the intent-sender launcher. */
    fun b(
        callback: (ActivityResult) -> Unit,
        first: Ref.ObjectRef<ActivityResultLauncher<Intent>>,
        second: Ref.ObjectRef<ActivityResultLauncher<IntentSenderRequest>>,
        activity: Activity,
        result: ActivityResult,
    ) {
        second.element?.unregister()
        callback(result)
    }
}
