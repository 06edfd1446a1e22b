/*
 * Holds the market screen's state in LiveData: category list, current category, characters,
 * selected detail and load state. loadCategories fetches categories from CharacterRepository, puts
 * three local categories in front, and then loads the hot category. fetchCharacters runs the
 * repository call on IO and publishes the result on Main. In init it registers two
 * UserCharacterUpdate listeners, and onCleared unregisters them and uploads the recorded add
 * clicks.
 */
package app.character.market

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import garmeren.UserChatInfoManager
import app.context.AppContext
import app.context.LoadState2
import app.network.ErrorResult
import app.network.SuccessResult
import zalneno.CharacterRepository
import app.session.LoginType
import com.lanvovio.chat.characters.model.CharacterCategory
import com.lanvovio.chat.characters.model.CharacterDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private const val TAG = "CharacterMarketViewModel"

open class CharacterMarketViewModel : ViewModel() {

    /**
     * Set to null when the category fetch fails; otherwise the list begins with all, hot and new.
     */
    val resultLiveData = MutableLiveData<List<CharacterCategory>?>()

    /**
     * Written at the start of fetchCharacters, before the network call, so it shows the requested
     * category even when the load fails.
     */
    val categoryLiveData = MutableLiveData<CharacterCategory>()

    val charactersLiveData = MutableLiveData<List<CharacterDetail>>()

    /**
     * CharacterAddStateUpdater also uses LOADING here as its busy flag.
     */
    val loadStateLiveData = MutableLiveData<LoadState2>(LoadState2.INITIAL)

    /** 角色详情页当前显示的角色, null 表示未显示 */
    val selectedDetailLiveData = MutableLiveData<CharacterDetail?>()


    /** 上一次请求时用户选择的角色分类 */
    var currentCategory: CharacterCategory? = null

    /**
     * Filled by markAdded, duplicates included; if it is non-empty, onCleared uploads it.
     */
    val addedIds = ArrayList<Int>()

    // 所有、热门、最新 没有实际的分类 id，所以额外创建这些分类
    val allCategory = CharacterCategory(-1, AppContext.getString(2131951801))
    /**
     * All three share id -1, so hot and new are matched by the category object in fetchCharacters;
     * any other category, allCategory included, is sent to getCharacterDetail with its id.
     */
    val hotCategory = CharacterCategory(-1, AppContext.getString(2131951803))
    val newCategory = CharacterCategory(-1, AppContext.getString(2131951802))

    private val accountListener: UserCharacterUpdate
    private val sexListener: UserCharacterUpdate


    /**
     * Passed to every repository call; replaced in init when the user info has a sex.
     */
    var sex = 1  // 默认男角色

    init {
        // The listener with type 1 goes to the info listeners and the one with type 0 to the state
        // listeners; both are kept in fields so onCleared can remove them.
        val infoListener = UserCharacterUpdate(this, 1)
        UserChatInfoManager.addInfoListener(infoListener)
        accountListener = infoListener

        val sexListener = UserCharacterUpdate(this, 0)
        UserChatInfoManager.addStateListener(sexListener)
        this.sexListener = sexListener

        val sex = UserChatInfoManager.userInfo.sex
        if (sex != null) {
            this.sex = sex
        } else {
            Log.d(TAG, "init: user sex is null, use default sex male")
        }
    }


    //region 事件处理

    /**
     * 加载分类列表，并加载默认分类的角色
     */
    open fun loadCategories() {
        // Runs on Main so the LiveData writes are direct, and switches to IO only for the fetch.
        viewModelScope.launch(Dispatchers.Main) {
            val categories = withContext(Dispatchers.IO) { CharacterRepository.getCharacterCategories(sex) }

            if (categories == null) {
                resultLiveData.value = null
            } else {
                val categoriesWithHot = ArrayList<CharacterCategory>().apply {
                    add(allCategory)
                    add(hotCategory)
                    add(newCategory)
                    addAll(categories)
                }

                resultLiveData.value = categoriesWithHot
                // Index 1 is hotCategory, so hot is the category loaded by default.
                loadCharacters(categoriesWithHot[1])
            }
        }
    }

    fun loadCharacters(category: CharacterCategory) {
        viewModelScope.launch(Dispatchers.Main) {
            currentCategory = category
            // Any open detail view is closed before the new list loads.
            selectedDetailLiveData.value = null

            // The state goes straight to the fetch result; no LOADING value is set here.
            loadStateLiveData.value = fetchCharacters(category)
        }
    }

    /**
     * Compares by reference to the hotCategory instance, not by equals.
     */
    fun isHotCategorySelected() = (categoryLiveData.value === hotCategory)

    fun markAdded(character: CharacterDetail) {
        addedIds.add(character.id)
    }

    /**
     * 添加或移除键盘中的角色
     */
    fun addCharacter(character: CharacterDetail) {
        // CharacterAddStateUpdater toggles the character either way, adding or removing it; the
        // job is cancelled if the ViewModel is cleared.
        viewModelScope.launch { CharacterAddStateUpdater(this@CharacterMarketViewModel, character)() }
    }

    /**
     * 加载指定分类的角色列表
     */
    suspend fun fetchCharacters(category: CharacterCategory): LoadState2 {
        // Called on Main, because this LiveData write happens before the switch to IO.
        categoryLiveData.value = category

        val characters = withContext(Dispatchers.IO) {
            val session = UserChatInfoManager.remoteDataSource

            // Without a remote data source no token is sent and a 403 is not retried.
            if (session == null) {
                // 没有会话时不发送 token
                val result = if (category == hotCategory) {
                    CharacterRepository.getRankingCharacters(sex, null)
                } else if (category == newCategory) {
                    CharacterRepository.getNewlyCharacters(sex, null)
                } else {
                    CharacterRepository.getCharacterDetail(category.id, sex, null)
                }
                (result as? SuccessResult)?.data as List<CharacterDetail>?

            } else if (category == hotCategory) {
                var result = CharacterRepository.getRankingCharacters(sex, session.loginToken?.loginToken)
                // On 403 the session logs in as a device, and if that returns non-null the token
                // is read again and the request is retried once; otherwise the 403 result stays
                // and leads to ERROR.
                if (result is ErrorResult && result.code == 403) {
                    val loginResult = session.login(LoginType.DEVICE)
                    if (loginResult != null) {
                        val token = session.loginToken?.loginToken
                        result = CharacterRepository.getRankingCharacters(sex, token)
                    }
                }
                (result as? SuccessResult)?.data as List<CharacterDetail>?

            } else if (category == newCategory) {
                var result = CharacterRepository.getNewlyCharacters(sex, session.loginToken?.loginToken)
                if (result is ErrorResult && result.code == 403) {
                    val loginResult = session.login(LoginType.DEVICE)
                    if (loginResult != null) {
                        val token = session.loginToken?.loginToken
                        result = CharacterRepository.getNewlyCharacters(sex, token)
                    }
                }
                (result as? SuccessResult)?.data as List<CharacterDetail>?

            } else {
                val id = category.id
                var result = CharacterRepository.getCharacterDetail(id, sex, session.loginToken?.loginToken)
                if (result is ErrorResult && result.code == 403) {
                    val loginResult = session.login(LoginType.DEVICE)
                    if (loginResult != null) {
                        val token = session.loginToken?.loginToken
                        result = CharacterRepository.getCharacterDetail(id, sex, token)
                    }
                }
                (result as? SuccessResult)?.data as List<CharacterDetail>?
            }

        }
        // For an empty list, EMPTY is returned and charactersLiveData keeps its previous list.
        return if (characters == null) {
            LoadState2.ERROR

        } else if (characters.isEmpty()) {
            LoadState2.EMPTY

        } else {
            charactersLiveData.value = characters
            LoadState2.SUCCESS
        }
    }

    fun selectDetail(character: CharacterDetail?) {
        // Compares with equals, so observers are not notified again for the same character.
        if (character != selectedDetailLiveData.value) {
            selectedDetailLiveData.value = character
        }
    }

    //endregion

    override fun onCleared() {
        super.onCleared()
        if (addedIds.isNotEmpty()) {
            // GlobalScope is used because viewModelScope is already cancelled here, so the upload
            // can outlive the ViewModel.
            GlobalScope.launch(Dispatchers.IO) {
                CharacterClickUploader(this@CharacterMarketViewModel).upload()
            }
        }
        // The two listeners are removed in different ways: the info listener through
        // removeInfoListener, and the state listener directly from stateListeners.
        UserChatInfoManager.removeInfoListener(accountListener)
        UserChatInfoManager.stateListeners.remove(sexListener)
    }

}
