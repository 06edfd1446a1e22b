package app.imagechat.ui

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.session.UserSession
import garmeren.UserChatInfoManager
import app.context.AnalysisErrorState
import app.context.AnalysisIdleState
import analysis.AnalysisLoadingState
import app.context.AnalysisState
import app.context.AnalysisSuccessState
import analytics.AnalyticsEvent2
import com.talrovan.input.imagechat.model.ImageChatAnalysis
import com.talrovan.input.imagechat.model.ImageChatReply
import com.lanvovio.chat.characters.model.Quota
import com.lanvovio.chat.upload.PicUploadUri
import com.lanvovio.input.infra.network.RequestHelper
import lorderen.i
import lorderen.o
import app.network.ErrorResult
import app.network.NetworkUtils
import app.network.SuccessResult
import app.parcel.ChatItemKind
import app.parcel.Model
import app.parcel.ParcelableMessageState
import repository.ChatSessionState
import server.ServerUrlProvider
import tracking.Analytics
import app.marker.ImageUploadBatch
import upload.ImageUploader
import brimedex.CABW
import brimedex.HMDM
import brimedex.b

class ImageChatViewModel : ViewModel() {

    val uploader: ImageUploader = ImageUploader()

    private val sessionHolder: ChatSessionState = ChatSessionState()

    val resultState = MutableLiveData<AnalysisState>(AnalysisIdleState)

    val chatHistory = MutableLiveData<List<ImageChatReply>>()

    val selectedFilter = MutableLiveData(Model.ALL)

    val pendingImageUri = MutableLiveData<Uri>()

    var uploadedImageUrl: String? = null

    /**
     * This must be set before a list result or a -4 error reaches handleResult; reading it earlier
     * throws.
     */
    lateinit var currentChatItem: ParcelableMessageState

    var memberPageOpened = false

    private val networkErrorReply by lazy {
        SuggestedRepliesProvider[2]
    }

    private val genericErrorReply by lazy {
        SuggestedRepliesProvider[3]
    }

    private val unknownErrorReply by lazy {
        SuggestedRepliesProvider[0]
    }

    private val quotaExceededReply by lazy {
        SuggestedRepliesProvider[4]
    }

    private val replyOrAccostPlaceholders by lazy {
        SuggestedRepliesProvider[1]
    }

    fun startImageUpload(imageUri: Uri) {
        viewModelScope.i {
            handleResult(uploadImage(imageUri))
        }
    }

    /**
     * Once the URL is stored, a later submit goes straight to requestAnalysis and does not upload
     * again.
     */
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
     * When offline, the loading state is never set, and code -8 adds no fallback reply.
     */
    fun requestAnalysis() {
        viewModelScope.i {
            val s: AnalysisState =
                if (!NetworkUtils.hasInternetConnection()) {
                    AnalysisErrorState(-8)
                } else {
                    // A request is already running
                    if (resultState.value == AnalysisLoadingState) return@i

                    resultState.value = AnalysisLoadingState

                    try {
                        // The quota is checked first. A quota error is returned as it is and no
                        // replies are requested.
                        b {
                            val quota = fetchQuota()
                            if (quota is AnalysisErrorState) quota else requestReplies()
                        }
                    } catch (e: HMDM) {
                        AnalysisErrorState(-7)
                    }
                }

            handleResult(s)
        }
    }

    /**
     * A success whose data is not a list, such as an upload result, changes nothing here.
     */
    private suspend fun handleResult(state: AnalysisState) {
        when (state) {
            is AnalysisSuccessState -> {
                val d = state.data

                if (d is List<*>) {
                    if (currentChatItem.type == ChatItemKind.ANALYSIS) {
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
                        // New items are put in front of the history, so the newest come first.
                        chatHistory.value = a + cur
                        resultState.value = s
                        return
                    }

                    val replies = d
                        .mapNotNull { it as? ImageChatReply }

                    val successState = AnalysisSuccessState(replies)
                    showRepliesGradually(successState)
                }
            }

            is AnalysisErrorState -> {
                val cur = chatHistory.value.orEmpty()

                // Each code maps to a fallback reply. Codes not listed here, including 9102 from a
                // missing upload result, get the unknown-error reply.
                val fallback = when (state.code) {
                    -8 -> emptyList<ImageChatReply>()

                    -7,
                    -3,
                    -5 -> listOf(unknownErrorReply as ImageChatReply)

                    -1 -> listOf(networkErrorReply as ImageChatReply)

                    -2 -> listOf(genericErrorReply as ImageChatReply)

                    -6 -> listOf(quotaExceededReply as ImageChatReply)

                    -4 -> {
                        // An exhausted quota shows placeholders only for REPLY and ACCOST items.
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
     * The state stays Loading until the last reply is shown, so requestAnalysis ignores new
     * requests during the reveal.
     */
    private suspend fun showRepliesGradually(state: AnalysisSuccessState) {
        val copy = chatHistory.value.orEmpty().toMutableList()
        val replies = state.data as List<ImageChatReply>

        // Reveal the replies one by one, a second apart
        for (r in replies.asReversed()) {
            copy.add(0, r)
            chatHistory.value = copy
            b(1000L)
        }

        resultState.value = state
    }

    private suspend fun requestReplies(): AnalysisState {
        val imageUrl = uploadedImageUrl ?: return AnalysisErrorState(-2)

        val types = selectedFilter.value?.types ?: Model.ALL.types
        // Filtering is turned on for users who are not VIP.
        val filterFlag = UserSession.isVipUser().not()

        val result = o(
            CABW.b,
            ImageChatSendCoroutine(this, imageUrl, types, filterFlag)
        )

        return when (result) {
            is SuccessResult -> {
                val l = result.data as List<*>

                if (l.isEmpty()) return AnalysisErrorState(-3)

                // Only the first item's language is tracked, and nothing is sent when that
                // language is null.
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

                AnalysisSuccessState(l)
            }

            is ErrorResult -> {
                // Server codes 9704, 9705 and 9702 map to -5, -6 and -4. Any other code becomes
                // -3.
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

    private suspend fun fetchQuota(): AnalysisState {
        // VIP users skip the request. Their Quota(0, 0) never reaches the remainNum check, so it
        // does not count as used up.
        if (UserSession.isVipUser()) {
            return AnalysisSuccessState(Quota(0, 0))
        }

        val result = o(CABW.b) {
            val isVip = UserSession.isVip()
            val requestHelper = RequestHelper
            val query = mapOf("isVip" to isVip.toString())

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

        // Any failure, even after the 403 retry, becomes -3.
        return when (result) {
            is SuccessResult -> {
                val q = result.data as Quota

                if (q.remainNum <= 0) {
                    AnalysisErrorState(-4)
                } else {
                    AnalysisSuccessState(q)
                }
            }

            else -> AnalysisErrorState(-3)
        }
    }

    private suspend fun uploadImage(uri: Uri): AnalysisState {
        val files = listOf(uri)
        val header = mapOf("type" to "2")

        val uploadResults =
            o(
                CABW.b,
                ImageUploadBatch(files, uploader, header)
            )

        // Only one file is sent, so only the first result matters.
        val result = uploadResults.firstOrNull()

        return when (result) {
            is SuccessResult -> {
                uploadedImageUrl = (result.data as PicUploadUri).url
                AnalysisSuccessState(result.data)
            }

            is ErrorResult -> {
                val e = when (result.code) {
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
