/*
 * Keeps one in-memory copy of the user's info, character list, login info and login token, and
 * keeps it in step with local storage and a remote user service. init starts a background local
 * load; syncAllUserInfo later pulls remote data, logging in by device when no token exists, and
 * either adopts remote data or pushes local data up when the remote side is empty. Each setter
 * updates its field only when the value differs, then notifies its listener list. The save methods
 * upload first when login info is present, then write locally, and change memory only after both
 * succeed.
 */
package garmeren

import android.content.SharedPreferences
import android.util.Log
import com.lanvovio.chat.characters.model.CharacterDetail
import com.lanvovio.chat.user.model.UserCharacters
import com.lanvovio.chat.user.model.UserInfo
import com.lanvovio.chat.user.model.UserLoginInfo
import com.lanvovio.chat.user.model.UserLoginToken
import app.context.LoadState2
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.json.MoshiProvider
import app.network.ErrorResult
import app.network.NetworkUtils
import app.network.SuccessResult
import app.session.LoginType
import app.session.UserSession

object UserChatInfoManager {

    /**
     * The lazy value is cast with "as", so a provider instance of another type throws
     * ClassCastException on first access.
     */
    val preferences: SharedPreferences by lazy { PreferenceProvider.sharedPrefsInstance() as SharedPreferences }

    val scope: CoroutineScope by lazy { PreferenceProvider.userInfoStoreInstance() as CoroutineScope }

    /**
     * CopyOnWriteArrayList lets the notify loops iterate a snapshot while listeners are added or
     * removed from other threads.
     */
    val tokenListeners = CopyOnWriteArrayList<(UserLoginToken?) -> Unit>()

    val infoListeners = CopyOnWriteArrayList<(UserInfo?) -> Unit>()

    /**
     * Receives the character list from setUserCharacters, not a load state.
     */
    val stateListeners = CopyOnWriteArrayList<(List<CharacterDetail>?) -> Unit>()

    /**
     * Receives the remote fetch state from setRemoteFetchState.
     */
    val characterListeners = CopyOnWriteArrayList<(LoadState2) -> Unit>()

    /**
     * Used as an identity sentinel: syncAllUserInfo and isUserInfoEmpty compare with ===, so an
     * equal but separate UserInfo does not count as the default.
     */
    val defaultUserInfo = UserInfo(null, null, 0.3f)

    /**
     * Also compared by identity (===) in syncAllUserInfo and isUserInfoEmpty to mean nothing has
     * been loaded yet.
     */
    val emptyCharacterList = emptyList<CharacterDetail>()

    var userInfo: UserInfo = defaultUserInfo
        private set

    var userCharacters: List<CharacterDetail> = emptyCharacterList
        private set

    var currentUserLoginInfo: UserLoginInfo? = null

    var loginToken: UserLoginToken? = null
        private set

    var remoteDataSource: UserRequest? = null

    /**
     * Changed only through setRemoteFetchState, which notifies characterListeners.
     */
    private var remoteFetchState: LoadState2 = LoadState2.INITIAL

    var userInfoLoadJob: Job? = null

    var characterLoadJob: Job? = null

    /**
     * Holds the latest character sync started by checkRemoteLogin; each new sync joins the
     * previous one first.
     */
    var remoteLoginJob: Job? = null

    fun init() {
        Log.d("UserChatInfoManager", "init: ")
        // One load reads user info, characters, login info and token; both jobs name it.
        userInfoLoadJob = scope.launch(Dispatchers.IO) {
            LoadLocalUserDataAction().run()
        }
        characterLoadJob = userInfoLoadJob
        scope.launch { WaitNetworkJob() }
        UserSession.addListener(AccountUserInfoListener)
    }

    /**
     * Compares with equals and, unlike the other setters, notifies listeners synchronously on the
     * caller's thread.
     */
    fun setLoginToken(loginToken: UserLoginToken?) {
        if (this.loginToken != loginToken) {
            this.loginToken = loginToken
            for (listener in tokenListeners) {
                listener.invoke(loginToken)
            }
        }
    }

    /**
     * The contains check stops the same listener instance from being added twice, so it is
     * notified once per change.
     */
    fun addStateListener(listener: (List<CharacterDetail>?) -> Unit) {
        if (stateListeners.contains(listener)) {
            return
        } else {
            stateListeners.add(listener)
        }
    }

    fun addInfoListener(listener: (UserInfo?) -> Unit) {
        if (infoListeners.contains(listener)) {
            return
        } else {
            infoListeners.add(listener)
        }
    }

    fun removeInfoListener(listener: (UserInfo?) -> Unit) {
        infoListeners.remove(listener)
    }

    /**
     * 从远程获取用户信息和角色列表
     */
    suspend fun syncAllUserInfo(
        doFetchUserInfo: Boolean,
        doFetchCharacters: Boolean
    ): Boolean {
        // Returns before touching the fetch state, so listeners see nothing when there is nothing
        // to fetch.
        if (!doFetchUserInfo && !doFetchCharacters) {
            return false
        }
        // Resetting to INITIAL makes a later ERROR or SUCCESS differ from the stored state, so
        // listeners are notified again even when the outcome repeats the previous sync.
        setRemoteFetchState(LoadState2.INITIAL)
        if (!NetworkUtils.hasInternetConnection()) {
            setRemoteFetchState(LoadState2.NETWORK_ERROR)
            return false
        }
        Log.d("UserChatInfoManager", "getAllUserInfoFromRemote: ")
        val userLoginInfo = currentUserLoginInfo ?: run {
            Log.w("UserChatInfoManager", "getAllUserInfoFromRemote: null currentUserLoginInfo")
            setRemoteFetchState(LoadState2.ERROR)
            return false
        }
        // The UserRequest is built once and cached in remoteDataSource; its onTokenChanged
        // callback updates loginToken and stores the token as JSON, and if serialization fails a
        // null is written, which SharedPreferences treats like removing the key.
        val userRequest = remoteDataSource ?: UserRequest(userLoginInfo).apply {
            onTokenChanged = { newToken ->
                Log.d("UserChatInfoManager", "getAllUserInfoFromRemote: update userLoginToken")
                setLoginToken(newToken)
                val json = try {
                    MoshiProvider.get().adapter(UserLoginToken::class.java).toJson(newToken)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                preferences.edit().putString("user_login_token", json).apply()
            }
        }.also {
            remoteDataSource = it
        }
        // Without a token on the request, the in-memory token is reused and onTokenChanged
        // re-saves it; with no token at all a device login is tried, and a null result ends the
        // sync with ERROR.
        if (userRequest.loginToken == null) {
            val currentToken = loginToken
            if (currentToken != null) {
                val preToken = userRequest.loginToken
                if (preToken != currentToken) {
                    userRequest.loginToken = currentToken
                    userRequest.onTokenChanged?.invoke(currentToken)
                }
            } else {
                if (null == withContext(Dispatchers.IO) {
                        userRequest.login(LoginType.DEVICE)
                    }) {
                    Log.w("UserChatInfoManager", "getAllUserInfoFromRemote: login with null token")
                    setRemoteFetchState(LoadState2.ERROR)
                    return false
                }
            }
        }
        if (doFetchUserInfo) {
            val userInfo = withContext(Dispatchers.IO) {
                userRequest.fetchUserInfo()
            } ?: run {
                Log.w("UserChatInfoManager", "getAllUserInfoFromRemote: remoteUserChatInfo with null result")
                setRemoteFetchState(LoadState2.ERROR)
                return false
            }
            // An empty remote result is adopted only while local info is still the default
            // sentinel; otherwise the local copy is uploaded to fill the remote side.
            if (userInfo.isEmpty()) {
                if (this.userInfo === defaultUserInfo) {
                    Log.d("UserChatInfoManager", "local and remote user info both empty")
                    setUserInfo(userInfo)
                } else {
                    // 同步本地数据到远程
                    withContext(Dispatchers.IO) {
                        userRequest.saveUserInfo(this@UserChatInfoManager.userInfo)
                    }
                }
            } else {
                Log.d("UserChatInfoManager", "get remote user info: $userInfo")
                var remoteUserInfo = userInfo
                val remoteSelectedId = remoteUserInfo.selectedStyleId
                val selectedStyleId = this.userInfo.selectedStyleId
                // When the remote side has no selected style but local has one, say 7, the local
                // choice is pushed and the refetched info is used; if that fails, the plain remote
                // info is kept.
                if (remoteSelectedId == null && selectedStyleId != null) {
                    remoteUserInfo = updateCharacterStyle(selectedStyleId) ?: remoteUserInfo
                }
                setUserInfo(remoteUserInfo)
                // Memory is updated before the local write, so if the write fails the in-memory
                // value stays the remote one while the sync reports the error.
                val saveUserInfoError = saveUserInfoAsync(remoteUserInfo).await()
                if (saveUserInfoError != ChatError.SUCCESS) {
                    Log.w("UserChatInfoManager", "save user info to local failed")
                    setRemoteFetchState(toLoadState(saveUserInfoError))
                    return false
                }
            }
        }
        if (doFetchCharacters) {
            // 获取角色列表
            val remoteCharacters = withContext(Dispatchers.IO) {
                StyleListRetry(userRequest).retry()
            }
            if (remoteCharacters == null) {
                Log.w("UserChatInfoManager", "getAllUserInfoFromRemote: remoteCharacters with null result")
                setRemoteFetchState(LoadState2.ERROR)
                return false
            }
            // An empty remote list with a loaded, non-empty local list uploads the local list and
            // reports SUCCESS; when both are empty the empty remote list replaces the sentinel.
            if (remoteCharacters.isEmpty()) {
                if (userCharacters.isNotEmpty()
                    && userCharacters !== emptyCharacterList
                ) {
                    // 上传到远程
                    withContext(Dispatchers.IO) {
                        SaveCharactersToRemote(userRequest)
                    }
                    setRemoteFetchState(LoadState2.SUCCESS)
                    return true
                } else {
                    Log.d("UserChatInfoManager", "local and remote user characters both empty")
                    setUserCharacters(remoteCharacters)
                    setRemoteFetchState(LoadState2.SUCCESS)
                    return true
                }
            } else {
                Log.d("UserChatInfoManager", "get remote user characters: ${remoteCharacters.size}")
                setUserCharacters(remoteCharacters)
                // The save runs in the manager's scope and is awaited, so the sync returns only
                // after the local write finishes.
                val saveCharactersError = scope.async(Dispatchers.IO) {
                    SaveUserCharactersAction(remoteCharacters).run()
                }.await()
                if (saveCharactersError != ChatError.SUCCESS) {
                    Log.w("UserChatInfoManager", "save user characters to local failed")
                    setRemoteFetchState(toLoadState(saveCharactersError))
                    return false
                }
                setRemoteFetchState(LoadState2.SUCCESS)
                return true
            }
        }
        // Reached only when characters were not requested and the user info steps all passed.
        setRemoteFetchState(LoadState2.SUCCESS)
        return true
    }

    /**
     * Registers a character remotely and then re-syncs the character list. A 403 triggers one
     * device login and one retry; plain success or an ErrorResult with code 200 also count.
     * Returns false without a cached UserRequest.
     */
    suspend fun checkRemoteLogin(characterId: Int): Boolean {
        val userRequest = remoteDataSource ?: return false
        val response = userRequest.addCustomizedCharacter(characterId)
        val succeeded = response is SuccessResult
                || (response is ErrorResult && response.code == 200)
                || (response is ErrorResult && response.code == 403
                && userRequest.login(LoginType.DEVICE) != null
                && userRequest.addCustomizedCharacter(characterId) is SuccessResult)
        if (!succeeded) {
            return false
        }
        // The lock makes reading and replacing remoteLoginJob one step, so when calls A and B
        // overlap, B's job joins A's before running its own syncAllUserInfo(false, true) and the
        // syncs never run side by side.
        val job = synchronized(this) {
            val previousJob = remoteLoginJob
            scope.async {
                previousJob?.join()
                syncAllUserInfo(false, true)
            }.also { remoteLoginJob = it }
        }
        return job.await()
    }

    /**
     * 本地用户信息或角色列表为空
     */
    suspend fun isUserInfoEmpty(): Boolean {
        // Waits for the initial local load so the sentinel checks reflect loaded data; true when
        // either info or characters is still its sentinel.
        userInfoLoadJob?.join()
        return userInfo === defaultUserInfo || userCharacters === emptyCharacterList
    }

    /**
     * Without login info the style changes only locally through changeSelectedStyle; with it, the
     * remote update and refetch must succeed or UNKNOWN_ERROR is returned, and memory changes only
     * after the local save succeeds.
     */
    suspend fun updateSelectedStyle(shortName: String, styleId: Int): ChatError {
        val userInfo = if (currentUserLoginInfo == null) {
            this.userInfo.changeSelectedStyle(styleId, shortName)
        } else {
            updateCharacterStyle(styleId) ?: return ChatError.UNKNOWN_ERROR
        }
        return when (val error = saveUserInfoAsync(userInfo).await()) {
            ChatError.SUCCESS -> {
                setUserInfo(userInfo)
                ChatError.SUCCESS
            }
            else -> error
        }
    }

    /**
     * Only character IDs are uploaded; a missing remoteDataSource makes the upload count as
     * failed. Remote, then local, then memory: a failure at one step leaves the later steps
     * undone.
     */
    suspend fun saveUserCharacters(userCharacters: List<CharacterDetail>): ChatError {
        if (currentUserLoginInfo != null) {
            val uploadCharactersError = scope.async(Dispatchers.IO) {
                val remoteSucceed = remoteDataSource?.saveUserCharacters(UserCharacters(userCharacters.map { it.id })) == true
                if (remoteSucceed) {
                    ChatError.SUCCESS
                } else {
                    ChatError.UNKNOWN_ERROR
                }
            }.await()
            if (uploadCharactersError != ChatError.SUCCESS) {
                return uploadCharactersError
            }
        }
        val saveCharactersError = scope.async(Dispatchers.IO) {
            SaveUserCharactersAction(userCharacters).run()
        }.await()
        if (saveCharactersError != ChatError.SUCCESS) {
            return saveCharactersError
        }
        setUserCharacters(userCharacters)
        return ChatError.SUCCESS
    }

    /**
     * Same order as saveUserCharacters: a failed upload returns before anything is written locally
     * or kept in memory.
     */
    suspend fun saveUserInfo(userInfo: UserInfo): ChatError {
        if (currentUserLoginInfo != null) {
            val uploadInfoError = scope.async(Dispatchers.IO) {
                val remoteSucceed =
                    remoteDataSource?.saveUserInfo(userInfo) == true
                if (remoteSucceed) {
                    ChatError.SUCCESS
                } else {
                    ChatError.UNKNOWN_ERROR
                }
            }.await()
            if (uploadInfoError != ChatError.SUCCESS) {
                return uploadInfoError
            }
        }
        val saveInfoError = saveUserInfoAsync(userInfo).await()
        if (saveInfoError != ChatError.SUCCESS) {
            return saveInfoError
        }
        setUserInfo(userInfo)
        return ChatError.SUCCESS
    }

    /**
     * Equal values are skipped; listeners run later on the main dispatcher with the value passed
     * here, even if the field has changed again in between.
     */
    fun setUserInfo(userInfo: UserInfo) {
        if (this.userInfo == userInfo) {
            return
        } else {
            this.userInfo = userInfo
        }
        scope.launch(Dispatchers.Main) {
            infoListeners.forEach { listener ->
                listener(userInfo)
            }
        }
    }

    /**
     * The write runs in the manager's scope rather than the caller's; callers must await the
     * Deferred to learn the ChatError.
     */
    fun saveUserInfoAsync(userInfo: UserInfo): Deferred<ChatError> {
        return scope.async(Dispatchers.IO) {
            UserInfoSaver(userInfo).save()
        }
    }

    fun setUserCharacters(characters: List<CharacterDetail>) {
        if (userCharacters == characters) {
            return
        } else {
            userCharacters = characters
        }
        scope.launch(Dispatchers.Main) {
            stateListeners.forEach { listener ->
                listener(characters)
            }
        }
    }

    /**
     * Skipping equal states is why syncAllUserInfo first resets to INITIAL.
     */
    private fun setRemoteFetchState(state: LoadState2) {
        if (remoteFetchState == state) {
            return
        } else {
            remoteFetchState = state
        }
        Log.d("UserChatInfoManager", "currentRemoteFetchState: $state")
        scope.launch(Dispatchers.Main) {
            characterListeners.forEach { listener ->
                listener(state)
            }
        }
    }

    /**
     * Two remote steps: AddCharacterJob must report the requested id, so styleId 5 answered with 4
     * returns null; then the full info is refetched, and a mismatch there is only logged while the
     * info is still returned.
     */
    private suspend fun updateCharacterStyle(styleId: Int): UserInfo? {
        val userRequest = remoteDataSource ?: return null
        // 保存选中角色id
        val saveSelectedStyle = withContext(Dispatchers.IO) {
            AddCharacterJob(userRequest, styleId)
        }
        if (saveSelectedStyle == null || saveSelectedStyle.selectedStyleId != styleId) {
            Log.w("UserChatInfoManager", "save user chat character id to remote failed")
            return null
        }
        // 重新获取用户信息
        val userInfo =
            withContext(Dispatchers.IO) {
                userRequest.fetchUserInfo()
            } ?: run {
                Log.w(
                    "UserChatInfoManager",
                    "user char character id not correct after update from remote"
                )
                return null
            }
        if (userInfo.selectedStyleId != styleId) {
            Log.w(
                "UserChatInfoManager",
                "getUserChatInfoFromRemote failed after update user char character id"
            )
        }
        return userInfo
    }

    /**
     * Only NETWORK_ERROR keeps its own state; every other ChatError becomes ERROR.
     */
    private fun toLoadState(error: ChatError): LoadState2 {
        return when (error) {
            ChatError.NETWORK_ERROR -> LoadState2.NETWORK_ERROR
            else -> LoadState2.ERROR
        }
    }
}
