/*
 * Android activity for a character chat screen. It reads a chat mode from the launching intent and
 * passes it to ChatViewModel. It then wires its buttons, message list and text input to listener
 * objects, each given this activity and an integer that picks its action. Six ChatUiObserver
 * instances watch the view model's LiveData streams. Outgoing text goes through sendMessage, which
 * checks the session, the list tail and the network before handing the message to the view model.
 */
package com.talrovan.input.character.chat

import app.chat.adapter.ChatAdapter
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import appstate.ActivityStack
import app.base.BaseActivity
import app.callbacks.ChatActionHandler
import app.callbacks.DispatchLambda
import app.chat.listener.ChatClickListener
import app.chat.listener.ChatTextWatcher
import app.chat.listener.ChatUiObserver
import app.chat.listener.ChatViewModel
import app.chat.listener.FunctionObserver
import app.chat.listener.ItemSpacingDecoration
import com.talrovan.input.R
import databinding.ActivityCharacterChatBinding
import miberel.KeyboardController
import listener.LayoutChangeListener
import model.ChatLimitItem
import app.network.NetworkUtils
import app.pay.PayUtil
import app.session.UserSession
import app.keyboard.registry.VoiceInputManager

class CharacterChatActivity : BaseActivity() {
    val chatViewModel: ChatViewModel by viewModels()

    lateinit var binding: ActivityCharacterChatBinding
    lateinit var chatListAdapter: ChatAdapter

    override fun shouldPadStatusBar(): Boolean = false

    override fun shouldPadNavigationBar(): Boolean = false

    /**
     * The empty override means no edge-to-edge padding is applied to target here, matching the two
     * padding flags above that return false.
     */
    override fun applyEdgeToEdgePadding(target: View?) {
    }

    /**
     * Returns true only when the message reaches the view model; the session, limit and network
     * checks each return false first.
     */
    fun sendMessage(message: String): Boolean {
        // Without a third-party user id, the PayUtil flow starts and nothing is sent.
        if (!UserSession.hasThirdPartyUserId()) {
            // Chat mode 3 is reported as the mentor source
            PayUtil.startSytaRex(
                this,
                if (chatViewModel.getChatMode() == 3) "ai_mentor" else "ai_reply",
                false,
                null
            )
            return false
        }

        val currentList = chatViewModel.chatListLive.value
        // A ChatLimitItem at the end of the list blocks sending; a null or empty list passes this
        // check.
        if (currentList?.lastOrNull() is ChatLimitItem) {
            Toast.makeText(this, R.string.intertest_error2, Toast.LENGTH_SHORT).show()
            return false
        }

        if (!NetworkUtils.hasInternetConnection()) {
            Toast.makeText(this, R.string.chat_send_warn_toast, Toast.LENGTH_SHORT).show()
            return false
        }

        // ChatUiObserver with selector 6 is the callback given to the view model for this send.
        chatViewModel.sendMessage(message, ChatUiObserver(this, 6))
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCharacterChatBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Falls back to mode 1 when the extra is absent; init runs before any observer below is
        // registered.
        val mode = intent.getIntExtra(CHAT_MODE_KEY, DEFAULT_CHAT_MODE)
        chatViewModel.init(mode)

        with(binding) {
            // Click listeners share one class; selectors 0 to 4 here and 5 for the voice button
            // choose the action.
            closeButton.setOnClickListener(ChatClickListener(this@CharacterChatActivity, 0))
            raiseHandButton.setOnClickListener(ChatClickListener(this@CharacterChatActivity, 1))
            recordButton.setOnClickListener(ChatClickListener(this@CharacterChatActivity, 2))
            favoriteButton.setOnClickListener(ChatClickListener(this@CharacterChatActivity, 3))
            skipButton.setOnClickListener(ChatClickListener(this@CharacterChatActivity, 4))
        }

        // 聊天列表初始化
        val manager = LinearLayoutManager(this).apply {
            // Stacking from the end lays items out from the bottom, so the latest messages stay in
            // view.
            stackFromEnd = true
        }
        binding.chatList.layoutManager = manager
        // The adapter starts with an empty list.
        chatListAdapter = ChatAdapter(
            emptyList(),
            DispatchLambda(this, 9),
            ChatActionHandler(this, 1)
        )
        binding.chatList.adapter = chatListAdapter
        binding.chatList.addItemDecoration(ItemSpacingDecoration(this))

        binding.chatList.addOnLayoutChangeListener(LayoutChangeListener(this, 2))
        binding.messageInput.addTextChangedListener(ChatTextWatcher(this, 0))

        binding.voiceButton.setOnClickListener(ChatClickListener(this, 5))

        // 观察ViewModel中的数据
        chatViewModel.selectedPromptLive.observe(this, FunctionObserver(0, ChatUiObserver(this, 0)))
        chatViewModel.messageLive.observe(this, FunctionObserver(0, ChatUiObserver(this, 1)))
        chatViewModel.temperatureLive.observe(this, FunctionObserver(0, ChatUiObserver(this, 2)))
        chatViewModel.modeLive.observe(this, FunctionObserver(0, ChatUiObserver(this, 3)))
        // This is the same list that sendMessage checks for a ChatLimitItem.
        chatViewModel.chatListLive.observe(this, FunctionObserver(0, ChatUiObserver(this, 4)))
        chatViewModel.dialogLive.observe(this, FunctionObserver(0, ChatUiObserver(this, 5)))

        // The shared flag is cleared only while the app is in the foreground and a voice session
        // exists; the cast throws ClassCastException if the session is not a KeyboardController.
        if (ActivityStack.getInstance().isForeground) {
            VoiceInputManager.session?.let {
                (it as KeyboardController).setSharedFlag(false)
            }
        }
    }

    companion object {
        /**
         * Public so that callers can put the chat mode into the launching intent under this key.
         */
        const val CHAT_MODE_KEY = "chat_mode_key"
        private const val DEFAULT_CHAT_MODE = 1
    }

}
