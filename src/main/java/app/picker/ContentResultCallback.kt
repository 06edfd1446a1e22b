package app.picker

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import app.imagechat.ui.BaseImageFragment

/**
 * Result of the image chat's content picker (kind 4): a picked image starts a new upload and
 * reply request; a cancelled pick changes nothing.
 */
class ContentResultCallback(
    private val fragment: BaseImageFragment<*>,
    private val kind: Int,
) : ActivityResultCallback<Uri?> {
    override fun onActivityResult(result: Uri?) {
        if (result != null) fragment.vm.startImageUpload(result)
    }
}
