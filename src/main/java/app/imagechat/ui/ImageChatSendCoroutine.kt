/*
 * One chat request is built and sent for the view model's current chat item, using one of three
 * endpoints. A primary of 0 posts to the reply endpoint with the reply list. An ANALYSIS item
 * posts to the analysis endpoint with its primary as the job id, and any other kind posts to the
 * playing endpoint with job id, type code and reply list. Each path sends the same helper and
 * param a second time if the first answer is a 403, and post turns every request into JSON with an
 * optional token header.
 */
package app.imagechat.ui

import garmeren.UserChatInfoManager
import app.network.ApiResult
import app.network.ErrorResult
import app.parcel.ChatItemKind
import app.session.UserSession
import com.talrovan.input.imagechat.model.ImageChatAnalysis
import com.talrovan.input.imagechat.model.ImageChatAnalysisParam
import com.talrovan.input.imagechat.model.ImageChatRecordParam
import com.talrovan.input.imagechat.model.ImageChatReply
import com.talrovan.input.imagechat.model.ImageChatReplyParam
import com.lanvovio.input.infra.network.RequestHelper
import app.json.MoshiProvider
import server.ServerUrlProvider

class ImageChatSendCoroutine(
    private val viewModel: ImageChatViewModel,
    private val text: String,
    private val replyList: List<String>,
    private val useSystemPrompt: Boolean
) {
    /**
     * The result is the first response, or the second one when the first was an ErrorResult with
     * code 403.
     */
    suspend fun send(): ApiResult {
        // A primary of 0 chooses the record request, which has no job id; any other value is sent
        // as the job id below.
        return if (viewModel.currentChatItem.primary == 0) {
            // VIP status is read at call time, so a change in status affects the next send.
            val isVip = UserSession.isVip()
            val param = ImageChatRecordParam(text, replyList, isVip, useSystemPrompt)
            // The same helper instance serves both the first attempt and the retry.
            val helper = viewModel.sessionHolder.lazyHelper.value
            val result = post(
                helper,
                ImageChatReply::class.java,
                "/api/handwriting/chat/image/reply",
                ImageChatRecordParam::class.java,
                param
            )
            // Retry once on 403
            if (result is ErrorResult && result.code == 403) {
                // The second result is returned as it is, even if it is another 403, so at most
                // two requests are made.
                post(
                    helper,
                    ImageChatReply::class.java,
                    "/api/handwriting/chat/image/reply",
                    ImageChatRecordParam::class.java,
                    param
                )
            } else result
        } else {
            if (viewModel.currentChatItem.type == ChatItemKind.ANALYSIS) {
                val jobId = viewModel.currentChatItem.primary
                // The analysis request carries no reply list, unlike the other two paths.
                val param = ImageChatAnalysisParam(text, jobId, UserSession.isVip(), useSystemPrompt)
                val helper = viewModel.sessionHolder.lazyHelper.value
                val result = post(
                    helper,
                    ImageChatAnalysis::class.java,
                    "/api/handwriting/chat/image/analysis",
                    ImageChatAnalysisParam::class.java,
                    param
                )
                if (result is ErrorResult && result.code == 403) {
                    post(
                        helper,
                        ImageChatAnalysis::class.java,
                        "/api/handwriting/chat/image/analysis",
                        ImageChatAnalysisParam::class.java,
                        param
                    )
                } else result
            } else {
                val jobId = viewModel.currentChatItem.primary
                // The kind's code is sent, so the server tells non-analysis kinds apart by this
                // value.
                val type = viewModel.currentChatItem.type.code
                val param = ImageChatReplyParam(text, jobId, type, replyList, UserSession.isVip(), useSystemPrompt)
                val helper = viewModel.sessionHolder.lazyHelper.value
                val result = post(
                    helper,
                    ImageChatReply::class.java,
                    "/api/handwriting/chat/image/playing",
                    ImageChatReplyParam::class.java,
                    param
                )
                if (result is ErrorResult && result.code == 403) {
                    post(
                        helper,
                        ImageChatReply::class.java,
                        "/api/handwriting/chat/image/playing",
                        ImageChatReplyParam::class.java,
                        param
                    )
                } else result
            }
        }
    }

    // Sends the param as JSON, with the api-token header when a user is logged in.
    private fun <T> post(
        helper: RequestHelper,
        responseClass: Class<*>,
        path: String,
        paramClass: Class<T>,
        param: T
    ): ApiResult {
        // Any null link in the token chain yields no token, and the request then goes out without
        // the api-token header.
        val token = UserChatInfoManager.remoteDataSource?.loginToken?.loginToken
        val baseUrl = ServerUrlProvider.instance()
        // The adapter is built from paramClass, so the param type T matches what Moshi serializes.
        val adapter = MoshiProvider.get().adapter(paramClass)
        // If serialization throws, the stack trace is printed and the request is still sent, with
        // a null body.
        val body = try {
            adapter.toJson(param)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        val headers = if (token != null) mapOf("api-token" to token) else null
        // responseClass is passed through so that the helper can parse the response into that
        // type.
        return RequestHelper.getListWithBody(responseClass, baseUrl, path, body = body, headers = headers)
    }
}
