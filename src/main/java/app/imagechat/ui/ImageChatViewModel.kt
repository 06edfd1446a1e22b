/*
 * Runs the image chat flow: an image is uploaded, the quota is checked, replies are asked from the
 * server, and the outcome is prepended to chatHistory while resultState moves between idle,
 * loading, success and error. Each step returns an AnalysisState. handleResult turns every error
 * code into fallback replies, and turns list data into analysis text or reveals it reply by reply.
 * fetchQuota sets quotaLimited, which requestReplies reads to choose the charge flag and to spend
 * a local use, so the quota check has to run first. uploadImage stores the URL that both submit
 * and requestReplies depend on.
 */
package app.imagechat.ui

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.session.UserSession
import garmeren.UserChatInfoManager
import app.context.AnalysisErrorState
import app.context.AnalysisIdleState
import app.context.AnalysisLoadingState
import app.context.AnalysisState
import app.context.AnalysisSuccessState
import analytics.AnalyticsEvent2
import com.talrovan.input.imagechat.model.ImageChatAnalysis
import com.talrovan.input.imagechat.model.ImageChatReply
import com.lanvovio.chat.characters.model.Quota
import com.lanvovio.chat.upload.PicUploadUri
import com.lanvovio.input.infra.network.RequestHelper
import app.network.ErrorResult
import app.network.NetworkUtils
import app.network.SuccessResult
import app.parcel.ChatItemKind
import app.parcel.Model
import app.parcel.ParcelableMessageState
import app.imagechat2.ImageChatRepository
import server.ServerUrlProvider
import tracking.Analytics
import app.marker.ImageUploadBatch
import app.marker.Marker
import java.io.IOException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import fenmeren.QuotaManager
import kotlinx.coroutines.Dispatchers

class ImageChatViewModel : ViewModel() {

    /**
     * Passed to the ImageUploadBatch that uploadImage creates.
     */
    val uploader: Marker = Marker()

    val sessionHolder: ImageChatRepository = ImageChatRepository()

    val resultState = MutableLiveData<AnalysisState>(AnalysisIdleState)

    /**
     * Newest entries sit at the front, because every update prepends to the current list.
     */
    val chatHistory = MutableLiveData<List<ImageChatReply>>()

    val selectedFilter = MutableLiveData(Model.ALL)

    val pendingImageUri = MutableLiveData<Uri>()

    /**
     * Set by a successful uploadImage. While it is null, submit uploads first and requestReplies
     * fails with -2.
     */
    var uploadedImageUrl: String? = null

    /**
     * Must be set before handleResult runs, since the list-success branch and the -4 branch read
     * its type. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var currentChatItem: ParcelableMessageState

    /**
     * Set by the preview screen's click listener when it opens the membership page.
     */
    var memberPageOpened = false

    /**
     * True while the user spends the local quota (not VIP, local quota left): no server quota check,
     * the request does not charge, and a success consumes one local use.
     */
    private var quotaLimited = false

    private val networkErrorReply by lazy(SuggestedRepliesProvider.SAMPLE_REPLY_FIRST)

    private val genericErrorReply by lazy(SuggestedRepliesProvider.SAMPLE_REPLY_SECOND)

    private val unknownErrorReply by lazy(SuggestedRepliesProvider.DEFAULT_REPLY)

    private val quotaExceededReply by lazy(SuggestedRepliesProvider.SAMPLE_REPLY_THIRD)

    private val replyOrAccostPlaceholders by lazy(SuggestedRepliesProvider.STYLE_REPLIES)

    /**
     * Publishes the image, then checks the quota, uploads and asks for replies in one run.
     */
    fun startImageUpload(imageUri: Uri) {
        viewModelScope.launch {
            UploadImageLambda(this@ImageChatViewModel, imageUri)()
        }
    }

    fun submit() {
        val uri = pendingImageUri.value

        // The picked image has to be uploaded before replies can be requested
        if (uri != null && uploadedImageUrl == null) {
            startImageUpload(uri)
            return
        }

        requestAnalysis()
    }

    /**
     * Without a connection, the loading state is skipped and the result goes straight to error -8.
     * Otherwise a new request is refused while one shows AnalysisLoadingState, and an IOException
     * from the fetch becomes -7.
     */
    fun requestAnalysis() {
        viewModelScope.launch {
            val s: AnalysisState =
                if (!NetworkUtils.hasInternetConnection()) {
                    AnalysisErrorState(-8)
                } else {
                    // A request is already running
                    if (resultState.value == AnalysisLoadingState) return@launch

                    resultState.value = AnalysisLoadingState

                    try {
                        coroutineScope {
                            FetchAndProcessLambda(this@ImageChatViewModel)()
                        }
                    } catch (e: IOException) {
                        AnalysisErrorState(-7)
                    }
                }

            // The loading state stays until handleResult replaces it. This keeps the guard above
            // closed for the whole run, including the reveal delays.
            handleResult(s)
        }
    }

    suspend fun handleResult(state: AnalysisState) {
        when (state) {
            is AnalysisSuccessState -> {
                val d = state.data

                // Success data that is not a list, such as a Quota or an upload result, changes
                // neither chatHistory nor resultState.
                if (d is List<*>) {
                    if (currentChatItem.type == ChatItemKind.ANALYSIS) {
                        // Example: an analysis with result R and suggestion S becomes one reply
                        // whose text is R, a blank line, then S, with an empty second field and a
                        // null third. All of these replies are prepended at once, with no gradual
                        // reveal.
                        val a = d
                            .mapNotNull { it as? ImageChatAnalysis }
                            .map {
                                ImageChatReply(
                                    "${it.analysisResult}\n\n${it.suggestion}",
                                    "",
                                    null
                                )
                            }

                        val s = AnalysisSuccessState(a)
                        val cur = chatHistory.value.orEmpty()
                        chatHistory.value = a + cur
                        resultState.value = s
                        return
                    }

                    // Items that are not ImageChatReply are dropped before the reveal.
                    val replies = d
                        .mapNotNull { it as? ImageChatReply }

                    val successState = AnalysisSuccessState(replies)
                    showRepliesGradually(successState)
                }
            }

            is AnalysisErrorState -> {
                val cur = chatHistory.value.orEmpty()

                // Example: a failed upload with server code 9102 arrives here as -1 and puts the
                // network error reply on top of the history. Code -8 adds nothing, so only
                // resultState changes.
                val fallback = when (state.code) {
                    -8 -> emptyList<ImageChatReply>()

                    -7,
                    -3,
                    -5 -> listOf(unknownErrorReply as ImageChatReply)

                    -1 -> listOf(networkErrorReply as ImageChatReply)

                    -2 -> listOf(genericErrorReply as ImageChatReply)

                    -6 -> listOf(quotaExceededReply as ImageChatReply)

                    -4 -> {
                        // A used-up quota (-4) shows the style placeholder replies only for reply
                        // and accost items.
                        if (
                            currentChatItem.type == ChatItemKind.REPLY ||
                            currentChatItem.type == ChatItemKind.ACCOST
                        ) {
                            replyOrAccostPlaceholders as List<ImageChatReply>
                        } else {
                            emptyList()
                        }
                    }

                    else -> listOf(unknownErrorReply as ImageChatReply)
                }

                chatHistory.value = fallback + cur
                resultState.value = state
            }
        }
    }

    /**
     * Inserting the reversed replies at index 0 keeps their order. Replies [A, B, C] over history
     * [H] give [C, H], then [B, C, H], then [A, B, C, H], taking about three seconds. The loading
     * state is left only after that.
     */
    private suspend fun showRepliesGradually(state: AnalysisSuccessState) {
        val copy = chatHistory.value.orEmpty().toMutableList()
        val replies = state.data as List<ImageChatReply>

        // Reveal the replies one by one, a second apart
        for (r in replies.asReversed()) {
            copy.add(0, r)
            chatHistory.value = copy
            delay(1000L)
        }

        resultState.value = state
    }

    /**
     * Uses the selected filter's labels, or those of Model.ALL when no filter is set.
     */
    suspend fun requestReplies(): AnalysisState {
        val imageUrl = uploadedImageUrl ?: return AnalysisErrorState(-2)

        val types = selectedFilter.value?.labels ?: Model.ALL.labels
        // The server charges only users who are not VIP and do not spend the local quota.
        val filterFlag = !quotaLimited && UserSession.isVipUser().not()

        val result = withContext(Dispatchers.IO) {
            ImageChatSendCoroutine(this@ImageChatViewModel, imageUrl, types, filterFlag).send()
        }

        return when (result) {
            is SuccessResult -> {
                val l = result.data as List<*>

                // An empty answer counts as the generic failure -3.
                if (l.isEmpty()) return AnalysisErrorState(-3)

                // Only the first item's language is tracked, under the image_chat type.
                val p = l.first()

                val lang = when (p) {
                    is ImageChatReply -> p.langStr
                    is ImageChatAnalysis -> p.langStr
                    else -> null
                }

                lang?.let {
                    val event = AnalyticsEvent2.AI_REQUEST_LANGUAGE
                    event.withParams(mapOf("type" to "image_chat", "language" to it))
                    Analytics.track(event)
                }

                if (quotaLimited) {
                    // One local use is spent; the listeners hear of it even when none was left.
                    if (!QuotaManager.hasNoLocalQuota()) {
                        QuotaManager.consumeOne()
                    }
                    QuotaManager.updateQuotas()
                }

                AnalysisSuccessState(l)
            }

            is ErrorResult -> {
                // Server codes 9704, 9705 and 9702 map to -5, -6 and -4, and any other code maps
                // to -3. handleResult then shows the unknown error reply for -5, the quota message
                // for -6 and placeholders for -4.
                val e = when (result.code) {
                    9704 -> AnalysisErrorState(-5)
                    9705 -> AnalysisErrorState(-6)
                    9702 -> AnalysisErrorState(-4)
                    else -> AnalysisErrorState(-3)
                }
                e
            }
        }
    }

    /**
     * Users who are not VIP and not on local quota must get remainNum above zero, otherwise the
     * result is -4. Any failed request gives -3.
     */
    suspend fun fetchQuota(): AnalysisState {
        // Local-quota mode needs no request, like VIP users. Their Quota(0, 0) never reaches the
        // remainNum check, so it does not count as used up.
        quotaLimited = !UserSession.isVipUser() && !QuotaManager.hasNoLocalQuota()
        if (quotaLimited || UserSession.isVipUser()) {
            return AnalysisSuccessState(Quota(0, 0))
        }

        val result = withContext(Dispatchers.IO) {
            val isVip = UserSession.isVip()
            val requestHelper = RequestHelper
            val query = mapOf("isVip" to isVip.toString())

            // The token is optional; without it, the request carries no headers at all.
            val token = UserChatInfoManager.remoteDataSource?.loginToken?.loginToken
            val baseUrl = ServerUrlProvider.instance()
            val headers = if (token != null) mapOf("api-token" to token) else null

            var quotaResult = requestHelper.getEntity(
                Quota::class.java,
                baseUrl,
                "/api/handwriting/chat/image/quota",
                query,
                headers
            )

            // Ask once more with the current login token when the server refuses the request
            if (quotaResult is ErrorResult && quotaResult.code == 403) {
                // The token and base URL are read again, so a value that changed since the first
                // try is used. Only one retry is made, and its result replaces the first one.
                val retryToken = UserChatInfoManager.remoteDataSource?.loginToken?.loginToken
                val retryBaseUrl = ServerUrlProvider.instance()
                val retryHeaders =
                    if (retryToken != null) mapOf("api-token" to retryToken) else null

                quotaResult = requestHelper.getEntity(
                    Quota::class.java,
                    retryBaseUrl,
                    "/api/handwriting/chat/image/quota",
                    query,
                    retryHeaders
                )
            }

            quotaResult
        }

        return when (result) {
            is SuccessResult -> {
                val q = result.data as Quota

                // Example: remainNum 0 or below gives -4, while remainNum 3 is passed on as
                // success data.
                if (q.remainNum <= 0) {
                    AnalysisErrorState(-4)
                } else {
                    AnalysisSuccessState(q)
                }
            }

            else -> AnalysisErrorState(-3)
        }
    }

    /**
     * Uploads a single image and keeps only the first result.
     */
    suspend fun uploadImage(uri: Uri): AnalysisState {
        val files = listOf(uri)
        val header = mapOf("type" to "2")

        val uploadResults =
            withContext(Dispatchers.IO) {
                ImageUploadBatch(files, uploader, header).upload(this)
            }

        val result = uploadResults.firstOrNull()

        return when (result) {
            is SuccessResult -> {
                // Stored so that submit no longer re-uploads and requestReplies has a URL to send.
                uploadedImageUrl = (result.data as PicUploadUri).url
                AnalysisSuccessState(result.data)
            }

            is ErrorResult -> {
                val e = when (result.code) {
                    // Code 9102 becomes -1, which shows the network error reply. Any other code
                    // becomes -2, which shows the generic error reply.
                    9102 -> AnalysisErrorState(-1)
                    else -> AnalysisErrorState(-2)
                }
                e
            }

            null -> {
                AnalysisErrorState(9102)
            }
        }
    }
}
