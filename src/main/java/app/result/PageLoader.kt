/*
 * Fetches one page of customized characters from the remote data source and returns its items, or
 * null when none could be fetched. On a 403 it logs in again by device and retries the same
 * request once.
 */
package app.result

import app.network.ErrorResult
import app.network.SuccessResult
import app.session.LoginType
import garmeren.UserChatInfoManager
import com.lanvovio.chat.user.model.CustomizedCharacter
import com.lanvovio.input.infra.network.PageResult

class PageLoader(private val page: Int, private val pageSize: Int) {
    fun load(): List<CustomizedCharacter>? {
        var list: List<CustomizedCharacter>? = null
        // Null comes back when there is no remote source, on any error other than 403, when the
        // re-login returns null, or when the retry does not succeed.
        UserChatInfoManager.remoteDataSource?.also { remote ->
            when (val result = remote.listCustomizedCharacters(page, pageSize)) {
                is SuccessResult -> {
                    list = (result.data as PageResult<CustomizedCharacter>).data
                }
                // Retry once after logging in again when the server answers 403
                is ErrorResult -> if (result.code == 403) {
                    val loginResult = remote.login(LoginType.DEVICE)
                    if (loginResult != null) {
                        when (val retry = remote.listCustomizedCharacters(page, pageSize)) {
                            is SuccessResult -> {
                                list = (retry.data as PageResult<CustomizedCharacter>).data
                            }
                            else -> {}
                        }
                    }
                }
                else -> {}
            }
        }
        return list
    }
}
