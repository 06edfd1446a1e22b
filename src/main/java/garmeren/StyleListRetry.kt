/*
 * Fetches the user's style list, retrying until a non-null list arrives or the attempt limit is
 * reached. Within one attempt, a 403 triggers a device login and one immediate re-request. Every
 * other error, and any cast to null, simply counts as a failed attempt.
 */
package garmeren

import app.network.ErrorResult
import app.network.SuccessResult
import app.session.LoginType
import com.lanvovio.chat.characters.model.CharacterDetail
import kotlinx.coroutines.delay

class StyleListRetry(private val userRequest: UserRequest) {
    @Suppress("UNCHECKED_CAST")
    suspend fun retry(): List<CharacterDetail>? {
        // 重试获取 style 数据
        var styleListRemote: List<CharacterDetail>? = null
        var count = 0
        // count starts at 0 and the test is count <= 5, so the loop makes up to six attempts
        // (counts 0 through 5).
        while (styleListRemote == null && count <= 5) {
            // Passing null means no minStyleNum query parameter is sent. A SuccessResult whose
            // data is null also leaves the list null, so the loop tries again.
            styleListRemote = userRequest.getCharacterDetail(null).let {
                when (it) {
                    is SuccessResult -> it.data as List<CharacterDetail>?
                    is ErrorResult -> when (it.code) {
                        // If login returns null, or the second request fails, this attempt yields
                        // null and the outer loop continues.
                        403 -> {
                            // 可能 token 过期，重新登录尝试
                            val result = userRequest.login(LoginType.DEVICE)
                            if (result != null) {
                                val result2 = userRequest.getCharacterDetail(null)
                                when (result2) {
                                    is SuccessResult -> result2.data as List<CharacterDetail>?
                                    else -> null
                                }
                            } else null
                        }
                        else -> null
                    }
                    else -> null
                }
            }
            // The 100 ms delay also runs after a successful attempt, before the loop condition
            // ends the loop.
            count++
            delay(100)
        }
        // Returns null when all six attempts fail.
        return styleListRemote
    }
}
