/*
 * Holds the chat screen's state as LiveData and drives it from coroutines in viewModelScope. init
 * registers chatNotifier with UserChatInfoManager and launches StartupSequence, and onCleared
 * unregisters it. Every new message goes through saveChatItem, which appends to the visible list
 * on Main before persisting on IO. sendMessage hands the AI round to aiReplyCoroutine, and history
 * is read from chat_table for the current mode.
 */
package app.chat.listener

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import app.callbacks.InfoObserver
import app.chat.model.ChatListItem
import app.chat.model.TipItem
import app.character.ui.DetailMode
import com.lanvovio.chat.characters.model.CharacterDetail
import garmeren.ChatError
import app.context.LoadState2
import jalralia.ChatItemQueryCallable
import com.lanvovio.chat.ai.db.ChatDatabase
import com.lanvovio.chat.ai.db.ChatItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import garmeren.UserChatInfoManager

class ChatViewModel : ViewModel() {
    /** 对话列表 */
    val chatListLive = MutableLiveData<List<ChatListItem>>()

    /** 选中的快捷输入 */
    val selectedPromptLive = MutableLiveData<Pair<Int?, String?>>()

    /** 温度参数 */
    val temperatureLive = MutableLiveData<Float>()

    /** 聊天模式 */
    val modeLive = MutableLiveData<Int>()

    /** 对话框状态 */
    val dialogLive = MutableLiveData(DialogState.NONE)

    /** 历史角色列表 */
    val historyLive = MutableLiveData<List<CharacterDetail>>()

    /** 加载历史角色状态 */
    val loadStateLive = MutableLiveData(LoadState2.INITIAL)

    val messageLive = MutableLiveData<ChatError?>()

    /** 角色详情弹窗的状态 */
    val detailModeLive = MutableLiveData(DetailMode.PICK)

    // 历史角色性别
    var sex = 1

    // 用户信息变化监听
    val chatNotifier = InfoObserver(this, 4)

    var chatRemote: Job? = null

    // 未选择角色时插入一条提示记录
    suspend fun sendWelcome() {
        // 没有选中角色
        if (UserChatInfoManager.userInfo.selectedStyleId == null) {
            // The item is saved under the current mode with empty text. Only after that is the
            // character tab selected on Main.
            saveChatItem(ChatItem(getChatMode(), 18, ""))
            withContext(Dispatchers.Main) { characterTabSelect(this@ChatViewModel) }
        }
    }

    // 加载当前模式的聊天记录
    @Suppress("UNCHECKED_CAST")
    suspend fun loadChatHistory(mode: Int) {
        val dao = ChatDatabase.getInstance().chatDao()
        val items =
            if (mode != 3) {
                // Modes 1 and 2 share one history, so any mode other than 3 loads both. The query
                // binds no arguments, which is why the count is 0.
                val query = RoomSQLiteQuery.acquire("SELECT * FROM chat_table WHERE mode == 1 OR mode == 2", 0)
                val signal = createCancellationSignal()
                // Runs the query outside a transaction through Room's coroutine helper, and the
                // signal allows it to be cancelled.
                CoroutinesRoom.execute(dao.database, false, signal, ChatItemQueryCallable(dao, query, 0)) as List<ChatItem>
            } else {
                val query = RoomSQLiteQuery.acquire("SELECT * FROM chat_table WHERE mode == 3", 0)
                val signal = createCancellationSignal()
                CoroutinesRoom.execute(dao.database, false, signal, ChatItemQueryCallable(dao, query, 1)) as List<ChatItem>
            }
        // Each stored row's id is copied onto its list item after conversion.
        val listItems = items.map { it.toChatListItem().also { item -> item.id = it.id } }

        withContext(Dispatchers.Main) {
            var list: List<ChatListItem> = listItems
            // AI导师模式的头部固定tip
            if (mode == 3) {
                val withTip = ArrayList<ChatListItem>()
                withTip.add(TipItem.MENTOR_HEADER)
                withTip.addAll(listItems)
                list = withTip
            }
            // LiveData.value may only be set on the main thread, which is why the list is built
            // inside this block.
            chatListLive.value = list
        }
    }

    // 加载历史角色列表
    suspend fun loadCharacters(): LoadState2 {
        // Sex is read before the IO load so that the stored sex matches the request. A null result
        // returns ERROR without touching loadStateLive. An empty result sets EMPTY but keeps the
        // previous historyLive and sex. Because values are set directly, callers must be on the
        // main thread.
        val sex = currentSex()
        val history = withContext(Dispatchers.IO) { LoadHistory(sex)() }
        if (history == null) return LoadState2.ERROR
        val state = when {
            history.isEmpty() -> LoadState2.EMPTY
            else -> {
                this.sex = sex
                @Suppress("UNCHECKED_CAST")
                historyLive.value = history as List<CharacterDetail>
                LoadState2.SUCCESS
            }
        }
        loadStateLive.value = state
        return state
    }

    // 选择了快捷输入
    suspend fun selectPrompt(buttonId: Int?, content: String?) {
        // 重复选择同一个快捷输入时不做处理
        if (selectedPromptLive.value?.first == buttonId) return
        // Null ids also compare equal, so a second null selection is ignored. A null content
        // records the selection without saving a message.
        selectedPromptLive.value = Pair(buttonId, content)
        if (content != null) {
            saveChatItem(ChatItem(getChatMode(), 64, content))
        }
    }

    // 保存新的聊天记录
    suspend fun saveChatItem(item: ChatItem) {
        // The append runs on Main first and its result is passed to ChatItemSaver on IO. This
        // makes the item visible before it is persisted.
        val listItem = item.toChatListItem()
        val appended = withContext(Dispatchers.Main) {
            chatHistoryAppend(this@ChatViewModel, listItem)
        }
        withContext(Dispatchers.IO) { ChatItemSaver(listItem, item, appended).save() }
    }

    // 当前聊天模式
    fun getChatMode(): Int {
        // Falls back to 1 when no mode has been set.
        return modeLive.value ?: 1
    }

    // 当前角色性别
    fun currentSex(): Int {
        return UserChatInfoManager.userInfo.sex ?: 1
    }

    // 发起请求
    fun startRequest() {
        viewModelScope.launch(Dispatchers.Main) { RestartLoader(this@ChatViewModel)(this) }
    }

    // 显示对话框
    fun setDialog(dialog: DialogState) {
        // 值未变化时不重复设置
        if (dialog != dialogLive.value) {
            dialogLive.value = dialog
        }
    }

    // 进入聊天页：监听用户信息的变化，再准备该模式并载入历史
    fun init(mode: Int) {
        // Every call adds the listener again, and it is removed only in onCleared.
        UserChatInfoManager.addInfoListener(chatNotifier)
        viewModelScope.launch { StartupSequence(mode, this@ChatViewModel)() }
    }

    // 发送消息，由 AI 回复；callback 收到失败的原因
    fun sendMessage(text: String, callback: (Int) -> Unit) {
        // Launched on IO, so a callback for codes 0, 1 or 2 runs on an IO thread. The reply
        // coroutine switches to Main itself for list updates.
        viewModelScope.launch(Dispatchers.IO) { aiReplyCoroutine(this@ChatViewModel, callback, text) }
    }

    // 选中角色
    suspend fun select(detail: CharacterDetail) {
        // Runs StyleSelectLambda on Main, whichever dispatcher the caller is on.
        withContext(Dispatchers.Main) { StyleSelectLambda(detail, this@ChatViewModel)() }
    }

    // 角色详情弹窗的状态
    fun updateMode(mode: DetailMode) {
        detailModeLive.value = mode
    }

    override fun onCleared() {
        super.onCleared()
        UserChatInfoManager.removeInfoListener(chatNotifier)
    }
}
