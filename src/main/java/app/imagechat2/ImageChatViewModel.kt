/*
 * Holds the state of a pick, quota check, upload and reply flow as LiveData. startUpload checks
 * quota and uploads the image, storing its URL. On success it moves uiState to style choice.
 * fetchAnswer later sends that URL and reports the reply. Both steps report through UiSuccess or
 * UiError with negative codes and last at least 1.5 s. fetchAnswer relies on the quotaBlocked flag
 * left by the last checkQuota to decide whether to charge and whether to update QuotaManager.
 */
package app.imagechat2

import app.session.UserSession
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ErrorResult
import app.network.SuccessResult
import app.network.NetworkUtils
import com.lanvovio.chat.characters.model.Quota
import com.lanvovio.chat.upload.PicUploadUri
import java.io.IOException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import fenmeren.QuotaManager
import ui.UiError
import ui.UiResult
import ui.UiState
import ui.UiSuccess
import app.marker.ImageUploadBatch
import app.marker.Marker
import kotlinx.coroutines.Dispatchers

class ImageChatViewModel : ViewModel() {
    val repository = ImageChatRepository()
    val uploader = Marker()

    // === UI State ===
    val uiState = MutableLiveData<ImageChatState>()

    // alias of [uiState]
    val state = uiState

    // === Data State ===
    val resultState = MutableLiveData<Any>(UiState)
    val pickedImageUri = MutableLiveData<Uri>()
    val sendState = MutableLiveData<Any>()
    val retryState = MutableLiveData<Int>()

    // Internal tracking
    private var uploadedUrl: String? = null
    /**
     * Every checkQuota call sets this; it is true only when the user is not VIP and
     * hasNoLocalQuota is false.
     */
    private var quotaBlocked = false

    // ========================================
    // Validation
    // ========================================

    suspend fun checkQuota(): UiResult<Any> {
        // VIP users pass without a request, and the Quota(0, 0) returned here carries no real
        // counts.
        if (UserSession.isVipUser()) {
            quotaBlocked = false
            return UiSuccess(Quota(0, 0))
        }
        if (QuotaManager.hasNoLocalQuota()) {
            quotaBlocked = false
            // Example: a remote quota with remainNum 3 passes, remainNum 0 gives UiError(-4), and
            // any failed request gives UiError(-3).
            return when (val quotaResult = withContext(Dispatchers.IO) { requestQuota() }) {
                is SuccessResult -> {
                    if ((quotaResult.data as Quota).remainNum > 0) UiSuccess(quotaResult.data)
                    else UiError(-4)
                }

                else -> UiError(-3)
            }
        }
        quotaBlocked = true
        return UiSuccess(Quota(0, 0))
    }

    // ========================================
    // Upload
    // ========================================

    suspend fun uploadImage(uri: Uri): UiResult<Any> {
        val uploadResults = withContext(Dispatchers.IO) {
            ImageUploadBatch(listOf(uri), uploader, mapOf("type" to "2")).upload(this)
        }
        // Only the first upload result counts. An empty list gives UiError(9102), an ErrorResult with
        // code 9102 gives -1, and any other error gives -2.
        return when (val firstResult = uploadResults.firstOrNull()) {
            is SuccessResult -> {
                uploadedUrl = (firstResult.data as PicUploadUri).url
                UiSuccess(firstResult.data)
            }

            is ErrorResult -> {
                when (firstResult.code) {
                    9102 -> UiError(-1)
                    else -> UiError(-2)
                }
            }

            null -> {
                UiError(9102)
            }
        }
    }

    fun startUpload(imageUri: Uri) {
        viewModelScope.launch {
            // These values are set before the coroutine first suspends, so observers see the
            // upload step with a reset result right away.
            uiState.value = ImageChatState.STATE_UPLOAD_FILE
            resultState.value = UiState
            pickedImageUri.value = imageUri
            val result: UiResult<Any> = if (!NetworkUtils.hasInternetConnection()) {
                UiError(-8)
            } else {
                // Cleared first so that, if this upload fails, fetchAnswer returns UiError(-2)
                // instead of using an older image's URL.
                uploadedUrl = null
                try {
                    coroutineScope {
                        val startTime = System.currentTimeMillis()
                        val quotaResult = checkQuota()
                        if (quotaResult !is UiSuccess) {
                            // A failed quota check is returned as is, so its -3 or -4 reaches
                            // resultState and uiState stays on upload.
                            quotaResult
                        } else {
                            val uploadResult = uploadImage(imageUri)
                            // keep the upload state for at least 1.5s
                            delay(1500L - (System.currentTimeMillis() - startTime))
                            uploadResult
                        }
                    }
                } catch (e: IOException) {
                    UiError(-7)
                }
            }
            if (result is UiSuccess) {
                uiState.value = ImageChatState.STATE_CHOOSE_STYLE
            }
            resultState.value = result
        }
    }

    // ========================================
    // Reply
    // ========================================

    suspend fun fetchAnswer(): UiResult<Any> {
        val url = uploadedUrl ?: return UiError(-2)
        val fetchStartTime = System.currentTimeMillis()

        // No charge is requested for VIP users or when checkQuota set quotaBlocked.
        val charge = !quotaBlocked && !UserSession.isVipUser()
        val result = withContext(Dispatchers.IO) { requestReply(url, charge) }

        // Ensure at least 1.5s of loading
        val elapsed = System.currentTimeMillis() - fetchStartTime
        val remaining = 1500L - elapsed
        delay(remaining)

        return when (result) {
            is SuccessResult -> {
                // An empty reply list counts as a failure with code -3, the same code as an
                // unmapped error.
                if ((result.data as List<*>).isEmpty()) {
                    UiError(-3)
                } else {
                    // The local quota is touched only on the quotaBlocked path: one unit is
                    // consumed when hasNoLocalQuota is false, then updateQuotas runs.
                    if (quotaBlocked) {
                        if (!QuotaManager.hasNoLocalQuota()) {
                            QuotaManager.consumeOne()
                        }
                        QuotaManager.updateQuotas()
                    }
                    UiSuccess(result.data)
                }
            }

            is ErrorResult -> {
                if (result.code == 9702) {
                    // Cancelling first keeps at most one quota refresh running.
                    QuotaManager.refreshQuota()
                }
                UiError(
                    when (result.code) {
                        9702 -> -4
                        9704 -> -5
                        9705 -> -6
                        else -> -3
                    }
                )
            }
        }
    }
}
