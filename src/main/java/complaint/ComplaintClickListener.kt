/*
 * Handles taps on the complaint screen, and the action code passed in at construction picks the
 * behaviour. Action 0 opens the system image picker when both storage permissions are held;
 * otherwise it shows a full-screen popup and asks for them. Action 1 closes the activity. Any
 * other action submits the complaint. With no connection it only shows a network-error toast.
 * Otherwise it shows a loading dialog kept in activity.pendingRequest, uploads
 * activity.selectedImages, posts both text fields and the uploaded image URLs as JSON, then
 * dismisses the dialog and shows a result toast, finishing the activity only on success.
 */
package complaint

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.provider.MediaStore
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.context.AppContext
import com.talrovan.input.R
import com.talrovan.input.complaint.ComplaintActivity
import com.lanvovio.chat.speechscript.model.ComplaintRequestParam
import com.lanvovio.chat.upload.PicUploadUri
import com.lanvovio.input.infra.network.BusinessResult
import com.lanvovio.input.infra.network.ReflectiveResultParser
import com.lanvovio.input.infra.network.RequestHelper
import app.dialog.LoadingDialog
import app.json.MoshiProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network.ErrorResult
import app.network.HttpHelper
import app.network.NetworkUtils
import app.network.SuccessResult
import server.ServerUrlProvider
import app.marker.ImageUploadBatch
import app.util.KeyboardLayoutUtils

class ComplaintClickListener(private val activity: ComplaintActivity, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    val pickIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    pickIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
                    // Request code 2 is what the activity's result callback receives for this
                    // pick, and EXTRA_ALLOW_MULTIPLE asks the picker to return several images at
                    // once.
                    activity.startActivityForResult(pickIntent, 2)
                } else {
                    val popupView = LayoutInflater.from(activity).inflate(R.layout.permission_request_layout, null)
                    // The popup is kept on the activity rather than in a local so it stays
                    // reachable after onClick returns; each tap that lands here creates a new
                    // window and replaces the reference held before.
                    activity.permissionPopup = PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    activity.permissionPopup?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    activity.permissionPopup?.isOutsideTouchable = true
                    activity.permissionPopup?.isFocusable = true
                    // The check runs on the window created just above, which has not been shown
                    // yet, so in practice the popup is shown every time this branch runs.
                    if (activity.permissionPopup?.isShowing != true) {
                        activity.permissionPopup?.showAtLocation(
                            activity.findViewById<View>(android.R.id.content),
                            Gravity.CENTER,
                            0,
                            0
                        )
                    }
                    // The popup is shown first and the system permission dialog appears over it;
                    // request code 123 tags this request in the activity's permission result
                    // callback.
                    ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), 123)
                }
            }
            1 -> {
                activity.finish()
            }
            else -> {
                if (!NetworkUtils.hasInternetConnection()) {
                    val inflater = LayoutInflater.from(activity)
                    val layout = inflater.inflate(R.layout.custom_toast_layout, null)
                    val applicationContext = activity
                    val toast = Toast(applicationContext)
                    toast.view = layout
                    toast.duration = Toast.LENGTH_SHORT
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    val messageText = AppContext.getString(R.string.network_error_message)
                    // The text goes into customToastMessage inside the inflated custom layout; the
                    // safe call leaves the toast blank rather than crashing if the layout has no
                    // view with that id.
                    val customToastMessage = toast.view?.findViewById<TextView>(R.id.customToastMessage)
                    customToastMessage?.let {
                        it.text = messageText
                    }
                    // This overrides the LENGTH_SHORT set above, so the toast is shown with the
                    // long duration.
                    toast.duration = Toast.LENGTH_LONG
                    toast.show()
                } else {
                    // An existing dialog is reused instead of creating a second one on a repeated
                    // tap; the same instance is dismissed and set back to null once the request
                    // finishes.
                    if (activity.pendingRequest == null) {
                        activity.pendingRequest = LoadingDialog()
                    }
                    activity.pendingRequest?.let {
                        with(KeyboardLayoutUtils) { it.showDialogSafely(activity.supportFragmentManager, "LoadingDialog") }
                    }
                    // Running in lifecycleScope ties the upload and post to the activity, so they
                    // are cancelled if the activity is destroyed before they finish.
                    activity.lifecycleScope.launch(Dispatchers.IO) {
                        val startTimeMillis = activity.selection
                        val pickedImg = withContext(Dispatchers.IO) { ImageUploadBatch(activity.selectedImages, startTimeMillis, emptyMap()).upload(this) }
                        // Only SuccessResult entries add a URL, each read through a cast to
                        // PicUploadUri, and failed uploads are dropped without notice; for
                        // example, 3 selected images with one failed upload send 2 URLs.
                        val uploadedUrls = ArrayList<String>().apply {
                            for (element in pickedImg) {
                                val url = when (element) {
                                    is SuccessResult -> (element.data as PicUploadUri).url
                                    else -> null
                                }
                                if (url != null) {
                                    add(url)
                                }
                            }
                        }
                        // Both binding views are cast to EditText, so a different view type would
                        // throw inside the coroutine before any request is sent.
                        val editText = (activity.activityComplaintBinding.primaryView as EditText).text.toString()
                        val editText2 = (activity.activityComplaintBinding.secondaryView as EditText).text.toString()
                        // The complaint text (content) and the phone number are sent together with
                        // whatever image URLs survived the upload.
                        val complaintRequestParam = ComplaintRequestParam(editText, uploadedUrls, editText2)
                        val baseUrl = ServerUrlProvider.instance()
                        val jsonAdapter = MoshiProvider.get().adapter(ComplaintRequestParam::class.java)
                        // If Moshi throws while serializing, the stack trace is printed, body
                        // becomes null, and the post is still made with that null body.
                        val body = try {
                            jsonAdapter.toJson(complaintRequestParam)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                        val client = RequestHelper.apiVersion.acquire()
                        val complaint = HttpHelper(client).post2(
                            baseUrl,
                            "api/handwriting/chat/complaint",
                            emptyMap(),
                            body,
                            ReflectiveResultParser(),
                            null
                        )
                        // A transport-level SuccessResult still counts as a failure when its
                        // payload is BusinessResult.Error; it is re-wrapped so that only
                        // BusinessResult.Success produces a SuccessResult, which carries
                        // data.result.
                        val result = when (complaint) {
                            is SuccessResult -> {
                                when (val data = complaint.data as BusinessResult) {
                                    is BusinessResult.Success<*> ->
                                        SuccessResult(complaint.code, complaint.sessionId, data.result)
                                    is BusinessResult.Error ->
                                        ErrorResult(complaint.sessionId, data.ret)
                                }
                            }
                            is ErrorResult -> complaint
                            else -> throw kotlin.NoWhenBranchMatchedException()
                        }
                        val share = result is SuccessResult
                        // The dialog and toast work is done on the main thread because it touches
                        // views and the fragment manager.
                        withContext(Dispatchers.Main) {
                            // Dismissal runs in its own coroutine so that waiting for the RESUMED
                            // state does not delay the toast below.
                            activity.lifecycleScope.launch {
                                // Dismissal waits until the activity is RESUMED, so the dialog is
                                // never removed while the activity is stopped. The block runs
                                // once, on the first resume.
                                activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                                    activity.pendingRequest?.also {
                                        with(KeyboardLayoutUtils) { it.dismissDialogSafely(activity.supportFragmentManager) }
                                    }
                                    activity.pendingRequest = null
                                    // Cancelling the enclosing coroutine stops repeatOnLifecycle
                                    // after its first pass, so later resumes do not run the
                                    // dismissal again.
                                    this@launch.cancel()
                                }
                            }
                            // On success the toast is shown and the activity finishes; on failure
                            // the activity stays open with its inputs unchanged, so the user can
                            // submit again.
                            if (share) {
                                val inflater = LayoutInflater.from(activity)
                                val layout = inflater.inflate(R.layout.custom_toast_layout, null)
                                val applicationContext = activity
                                val toast = Toast(applicationContext)
                                toast.view = layout
                                toast.duration = Toast.LENGTH_SHORT
                                toast.setGravity(Gravity.CENTER, 0, 0)
                                val messageText = "投诉成功"
                                toast.view?.findViewById<TextView>(R.id.customToastMessage)?.text = messageText
                                toast.duration = Toast.LENGTH_LONG
                                toast.show()
                                activity.finish()
                            } else {
                                val inflater = LayoutInflater.from(activity)
                                val layout = inflater.inflate(R.layout.custom_toast_layout, null)
                                val applicationContext = activity
                                val toast = Toast(applicationContext)
                                toast.view = layout
                                toast.duration = Toast.LENGTH_SHORT
                                toast.setGravity(Gravity.CENTER, 0, 0)
                                val messageText = "投诉失败"
                                toast.view?.findViewById<TextView>(R.id.customToastMessage)?.text = messageText
                                toast.duration = Toast.LENGTH_LONG
                                toast.show()
                            }
                        }
                    }
                }
            }
        }
    }
}
