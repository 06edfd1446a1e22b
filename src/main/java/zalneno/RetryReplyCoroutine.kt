package zalneno

import app.network.ApiResult
import app.network.ErrorResult
import app.network.SuccessResult
import app.session.LoginType
import com.lanvovio.chat.characters.model.RequestReplyParam
import garmeren.UserChatInfoManager

/**
 * 协程：处理重试请求的回复逻辑
 * 发送回复请求，错误码为 403 时登录后重试一次
 * @param param 请求参数对象，类型为 RequestReplyParam
 * 返回值：成功时为 SuccessResult，错误时为 ErrorResult，否则为 null
 */
class RetryReplyCoroutine(private val param: RequestReplyParam) {
    /**
     * 当第一次请求失败且错误为 403 时，登录并重试请求
     */
    suspend operator fun invoke(): ApiResult? {
        // 第一次尝试请求接口
        var result: ApiResult? = CharacterRepository.sendReply(param)

        // 判断请求是否成功
        if (result !is SuccessResult) {
            // 如果是错误结果（ErrorResult），并且错误码是 403，需要重新登录
            if (result is ErrorResult && result.code == 403) {
                // 执行登录逻辑，登录成功后再次尝试发送请求
                if (UserChatInfoManager.remoteDataSource?.login(LoginType.DEVICE) != null) {
                    // There is a single retry, made only when login returns non-null. A second 403
                    // is not retried.
                    result = CharacterRepository.sendReply(param)

                    // 如果第二次请求成功，返回该结果
                    if (result is SuccessResult) {
                        return result
                    }
                }
            }
            // An ErrorResult is passed back so callers can see its code; other non-success
            // outcomes become null.
            if (result !is ErrorResult) {
                result = null
            }
        }
        // At this point result is a SuccessResult, an ErrorResult or null.
        return result
    }
}
