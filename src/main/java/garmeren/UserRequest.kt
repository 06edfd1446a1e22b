/*
 * Wraps the handwriting user API. Each call resolves the base URL from ServerUrlProvider and
 * serializes any body with Moshi. When a login token is held, it is sent as an "api-token" header.
 * login is the only method that changes loginToken, and it notifies onTokenChanged only when the
 * new token differs from the old one. The save helpers post once; on a 403 they log in again as a
 * device and retry a single time. saveUserInfo and saveUserCharacters report success by comparing
 * the echoed entity with what was sent.
 */
package garmeren

import android.util.Log
import app.json.MoshiProvider
import app.network.ApiResult
import app.network.ErrorResult
import app.network.HttpHelper
import app.network.SuccessResult
import app.session.LoginType
import com.lanvovio.chat.characters.model.CharacterDetail
import com.lanvovio.chat.user.model.CustomizedCharacter
import com.lanvovio.chat.user.model.CustomizedCharacterID
import com.lanvovio.chat.user.model.UserCharacters
import com.lanvovio.chat.user.model.UserChatCharacter
import com.lanvovio.chat.user.model.UserInfo
import com.lanvovio.chat.user.model.UserLoginInfo
import com.lanvovio.chat.user.model.UserLoginToken
import com.lanvovio.input.infra.network.FallbackResponseParser
import com.lanvovio.input.infra.network.RequestHelper
import server.ServerUrlProvider

class UserRequest(private val loginInfo: UserLoginInfo) {
    private val networkClient = RequestHelper
    /**
     * Stays null until a login succeeds. While it is null, every request passes null headers, so
     * no api-token is sent.
     */
    var loginToken: UserLoginToken? = null
    /**
     * Called only from login, and only on a change. The argument can be null when a successful
     * response carries no data.
     */
    var onTokenChanged: ((UserLoginToken?) -> Unit)? = null

    fun login(loginType: LoginType?): UserLoginToken? {
        // A given loginType replaces the type but keeps thirdOpenId from the constructor's info.
        // Passing null sends that info unchanged.
        val currentLoginInfo = if (loginType != null) {
            UserLoginInfo(loginType.type, loginInfo.thirdOpenId)
        } else {
            loginInfo
        }
        val baseUrl = ServerUrlProvider.instance()
        val adapter = MoshiProvider.get().adapter(UserLoginInfo::class.java)
        // If serialization fails, the request is still issued with a null body. The other post
        // methods below follow the same pattern.
        val body = try {
            adapter.toJson(currentLoginInfo)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // The token currently held is sent even here, so a re-login after a 403 carries the old
        // token in its header.
        val response = networkClient.getEntityWithBody(UserLoginToken::class.java,
            baseUrl, "/api/handwriting/user/login", body = body,
            headers = loginToken?.let { mapOf("api-token" to it.loginToken) })
        // Any non-success result returns null and leaves loginToken untouched.
        return if (response is SuccessResult) {
            val token = response.data as UserLoginToken?
            if (loginToken != token) {
                loginToken = token
                onTokenChanged?.invoke(token)
            }
            Log.d("UserInfoRequest", "login success: ${response.data}")
            token
        } else {
            Log.w("UserInfoRequest", "login failed: $response")
            null
        }
    }

    /**
     * Plain GET with no query parameters; the result is parsed as a UserInfo entity.
     */
    fun getUserInfo(): ApiResult {
        return networkClient.getEntity(UserInfo::class.java,
            ServerUrlProvider.instance(), "/api/handwriting/user/info/get",
            headers = loginToken?.let { mapOf("api-token" to it.loginToken) })
    }

    fun postUserInfo(info: UserInfo): ApiResult {
        val baseUrl = ServerUrlProvider.instance()
        val adapter = MoshiProvider.get().adapter(UserInfo::class.java)
        val body = try {
            adapter.toJson(info)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        return networkClient.getEntityWithBody(UserInfo::class.java, baseUrl,
            "/api/handwriting/user/info/save", body = body,
            headers = loginToken?.let { mapOf("api-token" to it.loginToken) })
    }

    /**
     * Returns true only when the server echoes an equal UserInfo. For example, a first 403, a
     * successful login and then a 500 on the retry all end in false, as do other error codes, a
     * failed login or a mismatched echo.
     */
    fun saveUserInfo(userInfo: UserInfo): Boolean {
        val first = postUserInfo(userInfo)
        when (first) {
            is SuccessResult -> return first.data == userInfo
            is ErrorResult -> when (first.code) {
                403 -> {
                    // 可能 token 过期，重新登录尝试
                    val result = login(LoginType.DEVICE)
                    if (result != null) {
                        val result2 = postUserInfo(userInfo)
                        when (result2) {
                            is SuccessResult -> return result2.data == userInfo
                            else -> {}
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * A null minStyleNum sends an empty query map. A value such as 3 sends minStyleNum=3. The
     * response is parsed as a list of CharacterDetail.
     */
    fun getCharacterDetail(minStyleNum: Int?): ApiResult {
        return networkClient.getList(CharacterDetail::class.java, ServerUrlProvider.instance(),
            "/api/handwriting/user/style/get", if (minStyleNum != null) mapOf("minStyleNum" to minStyleNum.toString())
            else emptyMap(), loginToken?.let { mapOf("api-token" to it.loginToken) })
    }

    /**
     * Posts the style set and parses the reply as UserCharacters, which saveUserCharacters
     * compares against its input.
     */
    fun postUserCharacters(characters: UserCharacters): ApiResult {
        val baseUrl = ServerUrlProvider.instance()
        val adapter = MoshiProvider.get().adapter(UserCharacters::class.java)
        val body = try {
            adapter.toJson(characters)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        return networkClient.getEntityWithBody(
            UserCharacters::class.java, baseUrl, "/api/handwriting/user/style/save",
            body = body, headers = loginToken?.let { mapOf("api-token" to it.loginToken) })
    }

    /**
     * Follows the same post, 403 re-login and single retry flow as saveUserInfo, with success
     * judged by equality of the echoed UserCharacters.
     */
    fun saveUserCharacters(userCharacters: UserCharacters): Boolean {
        val first = postUserCharacters(userCharacters)
        when (first) {
            is SuccessResult -> return first.data == userCharacters
            is ErrorResult -> when (first.code) {
                403 -> {
                    // 可能 token 过期，重新登录尝试
                    val result = login(LoginType.DEVICE)
                    if (result != null) {
                        val result2 = postUserCharacters(userCharacters)
                        when (result2) {
                            is SuccessResult -> return result2.data == userCharacters
                            else -> {}
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Posts the selected style and parses the reply as a UserChatCharacter entity.
     */
    fun postSelectedCharacter(character: UserChatCharacter): ApiResult {
        val baseUrl = ServerUrlProvider.instance()
        val adapter = MoshiProvider.get().adapter(UserChatCharacter::class.java)
        val body = try {
            adapter.toJson(character)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        return networkClient.getEntityWithBody(UserChatCharacter::class.java,
            baseUrl, "api/handwriting/user/style/selected",
            body = body, headers = loginToken?.let { mapOf("api-token" to it.loginToken) })
    }

    /**
     * page and pageSize are sent as the strings curPage and pageSize, without range checks, and
     * parsed as a page of CustomizedCharacter.
     */
    fun listCustomizedCharacters(page: Int, pageSize: Int): ApiResult {
        return networkClient.getPage(CustomizedCharacter::class.java,
            ServerUrlProvider.instance(), "/api/handwriting/user/customized/list", mapOf(
                "curPage" to page.toString(), "pageSize" to pageSize.toString()
            ), loginToken?.let { mapOf("api-token" to it.loginToken) })
    }

    fun addCustomizedCharacter(nid: Int): ApiResult {
        val baseUrl = ServerUrlProvider.instance()
        // The body is just the nid wrapped in CustomizedCharacterID and serialized to JSON.
        val id = CustomizedCharacterID(nid)
        val adapter = MoshiProvider.get().adapter(CustomizedCharacterID::class.java)
        val body = try {
            adapter.toJson(id)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // Unlike the other calls, this one builds its own HttpHelper, parses with
        // FallbackResponseParser and passes the raw result through unwrapEntity.
        return RequestHelper.unwrapEntity(HttpHelper(RequestHelper.apiVersion.acquire())
            .post2(baseUrl, "/api/handwriting/user/customized/add",
                emptyMap(), body,
                FallbackResponseParser, loginToken?.let { mapOf("api-token" to it.loginToken) }))
    }

    /**
     * Uses the same CustomizedCharacterID body as addCustomizedCharacter, but the reply is parsed
     * through the shared client as one CustomizedCharacter.
     */
    fun getRandomCustomizedCharacter(nid: Int): ApiResult {
        val baseUrl = ServerUrlProvider.instance()
        val id = CustomizedCharacterID(nid)
        val adapter = MoshiProvider.get().adapter(CustomizedCharacterID::class.java)
        val body = try {
            adapter.toJson(id)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        return networkClient.getEntityWithBody(CustomizedCharacter::class.java,
            baseUrl, "/api/handwriting/user/customized/random",
            body = body, headers = loginToken?.let { mapOf("api-token" to it.loginToken) })
    }

    /**
     * Its result feeds saveCustomizedCharacter, which inspects it for the 403 retry.
     */
    fun postCustomizedCharacter(character: CustomizedCharacter): ApiResult {
        val baseUrl = ServerUrlProvider.instance()
        val adapter = MoshiProvider.get().adapter(CustomizedCharacter::class.java)
        val body = try {
            adapter.toJson(character)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        return networkClient.getEntityWithBody(CustomizedCharacter::class.java,
            baseUrl, "/api/handwriting/user/customized/save",
            body = body, headers = loginToken?.let { mapOf("api-token" to it.loginToken) })
    }

    /**
     * Returns the server's stored entity rather than a Boolean, so callers receive any fields the
     * server filled in. The result is null on any error other than a recovered 403, and also when
     * a success carries no data.
     */
    fun saveCustomizedCharacter(character: CustomizedCharacter): CustomizedCharacter? {
        val first = postCustomizedCharacter(character)
        when (first) {
            is SuccessResult -> return first.data as CustomizedCharacter?
            is ErrorResult -> when (first.code) {
                403 -> {
                    // 可能 token 过期，重新登录尝试
                    val result = login(LoginType.DEVICE)
                    if (result != null) {
                        val result2 = postCustomizedCharacter(character)
                        when (result2) {
                            is SuccessResult -> return result2.data as CustomizedCharacter?
                            else -> {}
                        }
                    }
                }
            }
        }
        // Reached by non-403 errors, a failed re-login, or a failed retry.
        return null
    }
}
