/*
 * Drives an image-based chat screen: an image is uploaded to get a URL, quota is checked, replies
 * are requested for that URL, and the outcome becomes reply items published through LiveData.
 * uploadImage, checkQuota and requestReply each return a UiState whose Error codes are small
 * negative numbers. handleResult maps those codes to canned reply messages, or feeds successful
 * lists into the replies list. State is shared between steps: the URL from the upload is needed by
 * requestReply, and the flag set by checkQuota decides how requestReply spends quota, so
 * checkQuota should run before requestReply. submitSelectedImage and analyzeImage start this work
 * in viewModelScope.
 */
package app.imagechat

import app.session.UserSession
import analytics.AnalyticsEvent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ErrorResult
import app.network.ApiResult
import app.network.SuccessResult
import chat.ChatItem
import chat.ChatMode
import chat.ChatType
import com.talrovan.input.imagechat.model.ImageChatAnalysis
import com.talrovan.input.imagechat.model.ImageChatReply
import com.lanvovio.chat.characters.model.Quota
import com.lanvovio.chat.upload.PicUploadUri
import history.HistoryStore
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import fenmeren.QuotaManager
import state.UiState
import tracking.Analytics as AnalyticsReporter
import upload.ImageUploader
import upload.UploadTask
import kotlinx.coroutines.Dispatchers

class ImageChatViewModel : ViewModel() {

    private var hasPendingRequest = false
    /**
     * Set by checkQuota to true when the user is not VIP and local quota is still available;
     * requestReply then skips the server VIP check and spends local quota instead.
     */
    private var quotaLimited = false

    private val imageUploader = ImageUploader()

    /**
     * Stays null until uploadImage succeeds; requestReply returns Error(-2) while it is null.
     */
    private var imageUrl: String? = null

    private val replyHistory = HistoryStore()
    /**
     * Must be assigned before handleResult runs, because its mode decides how results and errors
     * are rendered; reading it earlier throws.
     */
    lateinit var currentChatItem: ChatItem

    val resultState = MutableLiveData<UiState>(UiState.Idle)
    /**
     * Newest entries sit at the front, because both the success path and the error path prepend to
     * the existing list.
     */
    val replies = MutableLiveData<List<ImageChatReply>>()

    // 回复类型筛选条件，默认为全部类型
    val chatTypeFilter = MutableLiveData<ChatType>(ChatType.ALL)

    private val selectedImageUri = MutableLiveData<Uri?>()

    /**
     * Uploads one image on the IO dispatcher and keeps the returned URL. An ErrorResult with code
     * 9102 becomes Error(-1), and any other error code becomes Error(-2).
     */
    suspend fun uploadImage(imageUri: Uri): UiState {
        val uploadTasks = listOf(imageUri)
        val tasks = mapOf("type" to "2")
        val results = withContext(Dispatchers.IO) {
            UploadTask(uploadTasks, imageUploader, tasks)
        }
        // An empty result list gives null here and so Error(9102), which handleResult shows as the
        // generic error message.
        val result = results.firstOrNull() as ApiResult?
        return when (result) {
            is SuccessResult -> {
                imageUrl = (result.data as PicUploadUri).url
                UiState.Success(result.data)
            }
            is ErrorResult -> {
                // 网络错误返回-1，其它错误返回-2
                UiState.Error(if (result.code == 9102) -1 else -2)
            }
            null -> {
                UiState.Error(9102)
            }
        }
    }

    suspend fun checkQuota(): UiState {
        // Example: a non-VIP user with local quota left gets quotaLimited true and an immediate
        // Success with Quota(0, 0), with no network call.
        quotaLimited = !UserSession.isVipUser() && !QuotaManager.hasNoLocalQuota()
        if (quotaLimited) {
            return UiState.Success(Quota(0, 0))
        }
        return if (UserSession.isVipUser()) {
            UiState.Success(Quota(0, 0))
        } else {
            // Only non-VIP users without local quota reach the server check; a remainNum of 0 or
            // less becomes Error(-4), and a failed request becomes Error(-3).
            val result = withContext(Dispatchers.IO) { QuotaRequest(this@ImageChatViewModel) }
            if (result is SuccessResult) {
                (result.data as Quota).run {
                    if (remainNum > 0) {
                        UiState.Success(result.data)
                    } else {
                        UiState.Error(-4)
                    }
                }
            } else {
                UiState.Error(-3)
            }
        }
    }

    suspend fun requestReply(): UiState {
        val imageUrl = imageUrl ?: return UiState.Error(-2)
        // Falls back to all types when the filter has no value.
        val types = chatTypeFilter.value?.types ?: ChatType.ALL.types
        // The server-side VIP check is requested only when neither local quota nor VIP status
        // covers the call.
        val checkVip = !quotaLimited && !UserSession.isVipUser()
        val result =
                withContext(Dispatchers.IO) {
                    SendReplyRequest(
                        this@ImageChatViewModel,
                        imageUrl,
                        types,
                        checkVip
                    )
                }
        return when (result) {
            is SuccessResult -> {
                val data = result.data as List<*>
                // An empty success list is treated like a failure (-3).
                if (data.isEmpty()) {
                    return UiState.Error(-3)
                }
                // Only the first item's language is reported, and only when it is one of the two
                // known reply types.
                val reply = data.first()
                val lang = when (reply) {
                    is ImageChatReply -> reply.langStr
                    is ImageChatAnalysis -> reply.langStr
                    else -> null
                }
                if (lang != null) {
                    val event = AnalyticsEvent.AI_REQUEST_LANGUAGE
                    event.params = mapOf(
                        "type" to "image_chat",
                        "language" to lang
                    )
                    AnalyticsReporter.report(event)
                }
                // Local quota is spent only after a successful reply, and only if some remains at
                // this point; the quota counts are refreshed either way.
                if (quotaLimited) {
                    // 本地额度模式下扣减一次额度
                    if (!QuotaManager.hasNoLocalQuota()) {
                        QuotaManager.consumeOne()
                    }
                    QuotaManager.updateQuotas()
                }
                UiState.Success(result.data)
            }
            is ErrorResult -> {
                // Maps server error codes to the negative codes that handleResult understands; any
                // other code becomes -3.
                UiState.Error(when (result.code) {
                    9702 -> -4
                    9704 -> -5
                    9705 -> -6
                    else -> -3
                })
            }
        }
    }

    /**
     * In non-analysis modes, success lists are revealed one item at a time through emitReplies. In
     * analysis mode, results are converted and prepended all at once.
     */
    private suspend fun handleResult(result: UiState) {
        if (result is UiState.Success<*> && result.data is List<*>) {
            if (currentChatItem.mode != ChatMode.ANALYSIS) {
                val data = result.data.filterIsInstance(ImageChatReply::class.java)
                emitReplies(UiState.Success(data))
            } else {
                val data = result.data.filterIsInstance(ImageChatAnalysis::class.java).map {
                    // Each analysis becomes one reply whose text is the analysis result, a blank
                    // line, then the suggestion.
                    ImageChatReply("${it.analysisResult}\n\n${it.suggestion}", "", null)
                }
                replies.value = data + (replies.value ?: emptyList())
                resultState.value = UiState.Success(data)
            }
        } else if (result is UiState.Error) {
            val errorReplies = replies.value ?: emptyList()
            // -8 adds nothing. -4 adds the two quota messages only in REPLY or ACCOST mode. Codes
            // without a case here, such as -3, -5 or 9102, get the generic message.
            val newErrors = when (result.code) {
                -8 -> emptyList()
                -6 -> listOf(rateLimitReply)
                -4 -> if (currentChatItem.mode == ChatMode.REPLY || currentChatItem.mode == ChatMode.ACCOST) quotaExhaustedReply else emptyList()
                -2 -> listOf(uploadFailedReply)
                -1 -> listOf(networkErrorReply)
                else -> listOf(genericErrorReply)
            }
            // Error messages go in front of the existing replies, and resultState still receives
            // the original error code.
            replies.value = newErrors + errorReplies
            resultState.value = result
        }
    }

    // 逐条插入回复，每条间隔1秒
    private suspend fun emitReplies(result: UiState.Success<*>) {
        // Iterating in reverse while inserting at index 0 keeps the input order at the top.
        // Example: existing [X] with data [A, B] becomes [B, X], then [A, B, X], about two seconds
        // before resultState is set.
        val resultList = arrayListOf<ImageChatReply>()
        replies.value?.let { resultList.addAll(it) }
        (result.data as List<ImageChatReply>).asReversed().forEach {
            resultList.add(0, it)
            // Each insertion is published at once, so observers see replies appear one per second.
            replies.value = resultList
            delay(1000L)
        }
        resultState.value = result
    }

    fun submitSelectedImage() {
        val imageUri = selectedImageUri.value
        // A selected image that has not been uploaded yet starts a fresh analysis; every other
        // case, including no selection, takes the retry path.
        if (imageUri != null && imageUrl == null) {
            analyzeImage(imageUri)
        } else {
            viewModelScope.launch { RetryUploadCoroutine(this@ImageChatViewModel) }
        }
    }

    fun analyzeImage(imageUri: Uri) {
        viewModelScope.launch { AnalyzeImageCoroutine(this@ImageChatViewModel, imageUri) }
    }

    /**
     * The canned error replies are built on first use from the raw string resource, and only their
     * text field is filled.
     */
    private val networkErrorReply by lazy {
        ImageChatReply(
            getStringByRawId("res/raw/strings.pb", -82728),
            "", null)
    }

    private val uploadFailedReply by lazy {
        ImageChatReply(
            getStringByRawId("res/raw/strings.pb", -82725),
            "", null)
    }

    private val genericErrorReply by lazy {
        ImageChatReply(
            getStringByRawId("res/raw/strings.pb", -82731),
            "", null)
    }

    private val rateLimitReply by lazy {
        ImageChatReply(
            getStringByRawId("res/raw/strings.pb", -82726),
            "", null)
    }

    /**
     * Quota exhaustion shows two messages, in this order.
     */
    private val quotaExhaustedReply by lazy {
        listOf(
            ImageChatReply(
                getStringByRawId("res/raw/strings.pb", -82713),
                "", null),
            ImageChatReply(
                getStringByRawId("res/raw/strings.pb", -82727),
                "", null)
        )
    }
}
