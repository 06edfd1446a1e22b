/*
 * Forwards an activity result to ResultLauncherCreator, along with the callback, both launcher
 * holders and the activity. Mode 0 goes to c and any other mode goes to b. Each launcher sits in a
 * mutable Ref.ObjectRef, so the call sees whatever launcher the holder contains when the result
 * arrives.
 */
package daltador

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.tools.pay.common.ResultLauncherCreator
import kotlin.jvm.internal.Ref

class ResultLauncherCallback(
    private val callback: Function1<ActivityResult, Unit>,
    private val firstRef: Ref.ObjectRef<ActivityResultLauncher<Intent>>,
    private val secondRef: Ref.ObjectRef<ActivityResultLauncher<IntentSenderRequest>>,
    private val activity: Activity,
    private val mode: Int,
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        when (mode) {
            0 -> ResultLauncherCreator.c(callback, firstRef, secondRef, activity, result)
            else -> {
                ResultLauncherCreator.b(callback, firstRef, secondRef, activity, result)
            }
        }
    }
}
