/*
 * Shows a picked image beside a 3-column grid and a horizontal strip of characters, and binds
 * ImageChatViewModel's LiveData to the UI. The view is its own LifecycleOwner and
 * ViewModelStoreOwner. Attach, detach and visibility callbacks move its lifecycle between RESUMED
 * and STARTED, and hiding the view clears the store, so the next setup call gets a new view model.
 * setup must run before onCharacterSelected, because setup assigns imageChatViewModel. Character
 * lists come from UserChatInfoManager at construction and later through a state listener held
 * while attached.
 */
package com.lanvovio.ime.ui.widget.imagechat

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.session.UserSession
import com.lanvovio.chat.characters.model.CharacterDetail
import com.lanvovio.ime.R
import app.imagechat2.CharacterListAdapter
import app.imagechat.ui.SpacingDecoration
import app.imagechat2.ImageChatClickHandler
import app.imagechat2.ImageChatEventHandler
import app.imagechat2.ImageChatViewModel
import app.imagechat2.FetchAnswerCoroutine
import app.imagechat2.ReplyListBinder
import app.chat.listener.FunctionObserver
import kotlinx.coroutines.launch
import app.network.NetworkUtils
import garmeren.UserChatInfoManager
import app.context.AppContext as StringResolver
import tracking.ToastHelper
import app.ui.binding.KeyboardImageChatBinding
import app.intimacy.CharacterDetailDialog

class KeyboardImageChatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ViewModelStoreOwner, LifecycleOwner {

    val binding: KeyboardImageChatBinding

    /**
     * Owned by the view instead of an activity or fragment. In this file, updateLifecycleState is
     * the only code that moves the registry or clears the store.
     */
    override val viewModelStore: ViewModelStore = ViewModelStore()
    override val lifecycle: LifecycleRegistry = LifecycleRegistry(this)

    lateinit var imageChatViewModel: ImageChatViewModel

    private val adapter: CharacterListAdapter

    val horizontalAdapter: CharacterListAdapter

    /**
     * Kept in a field so the same instance is added on attach and removed on detach. A fresh
     * lambda would not match in remove, and the listener would leak.
     */
    private val visibilityListener: (List<CharacterDetail>?) -> Unit = { ImageChatEventHandler(this, 6)(it) }

    init {
        val binding = KeyboardImageChatBinding.inflate(LayoutInflater.from(context), this, true)
        this.binding = binding
        // Both adapters read the VIP status once, at construction. A later change in UserSession
        // does not reach them through this code.
        adapter = CharacterListAdapter(UserSession.isVipUser(), ImageChatEventHandler(this, 0))
        horizontalAdapter = CharacterListAdapter(UserSession.isVipUser(), ImageChatEventHandler(this, 7))
        setBackgroundColor(ContextCompat.getColor(context, R.color.c_f1f2f4))
        binding.close.setOnClickListener(ImageChatClickHandler(this, 0))
        binding.characterList.adapter = adapter
        // characterList is a 3-column grid and replyCharacterList is a horizontal strip. setCharacters
        // fills both from the same list.
        binding.characterList.layoutManager = GridLayoutManager(context, 3)
        binding.characterList.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        binding.replyList.setLayoutManager(
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        )
        binding.replyList.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER)
        binding.replyCharacterList.adapter = horizontalAdapter
        binding.replyCharacterList.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        binding.replyCharacterList.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        binding.replyCharacterList.addItemDecoration(SpacingDecoration(binding.replyCharacterList))
        setCharacters(UserChatInfoManager.userCharacters)
        binding.replyRefresh.setOnClickListener(ImageChatClickHandler(this, 1))
        binding.chooseCharacter.setOnClickListener(ImageChatClickHandler(this, 2))
        binding.limitLayout.actionButton.setOnClickListener(ImageChatClickHandler(this, 3))
    }

    /**
     * Example: attached, window VISIBLE and view VISIBLE gives RESUMED. Detached, or either
     * visibility hidden, gives STARTED, so observers added in setup stay registered while the view
     * models are dropped.
     */
    fun updateLifecycleState() {
        val oldState = lifecycle.currentState
        if (isAttachedToWindow && windowVisibility == View.VISIBLE && visibility == View.VISIBLE) {
            val newState = Lifecycle.State.RESUMED
            if (oldState != newState) {
                lifecycle.currentState = newState
            }
        } else {
            lifecycle.currentState = Lifecycle.State.STARTED
            // Clearing drops the current view model and cancels its viewModelScope work. This runs
            // on every hidden update, even when the state is already STARTED.
            viewModelStore.clear()
        }
    }

    fun setCharacters(characters: List<CharacterDetail>) {
        // Clearing first makes repeated calls replace the lists instead of appending. Both
        // adapters hold their own copies of the same elements.
        this.adapter.characters.clear()
        this.adapter.characters.addAll(characters)
        this.adapter.notifyDataSetChanged()
        this.horizontalAdapter.characters.clear()
        this.horizontalAdapter.characters.addAll(characters)
        this.horizontalAdapter.notifyDataSetChanged()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Pairs with the removal in onDetachedFromWindow. Between the two calls, character state
        // changes reach ImageChatEventHandler with code 6.
        UserChatInfoManager.addStateListener(visibilityListener)
        updateLifecycleState()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        UserChatInfoManager.stateListeners.remove(visibilityListener)
        updateLifecycleState()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // changedView may be this view or an ancestor. Either one being hidden collapses this view
        // to GONE, and it stays GONE until setup sets it VISIBLE again.
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            this.visibility = View.GONE
        }
        updateLifecycleState()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            this.visibility = View.GONE
        }
        updateLifecycleState()
    }

    /**
     * Setting VISIBLE first resumes the lifecycle if the view is attached. The view model is
     * fetched afterwards, so it comes from the current store, which is new if the view was hidden.
     */
    fun setup(imageUri: Uri) {
        visibility = View.VISIBLE
        binding.image.setImageURI(imageUri)
        imageChatViewModel = ViewModelProvider(this).get(ImageChatViewModel::class.java)
        imageChatViewModel.startUpload(imageUri)
        // Removing earlier observers keeps repeated setup calls on a surviving view model from
        // stacking duplicate callbacks. LiveData then replays each latest value to the new
        // observers, so nothing set by startUpload is lost.
        imageChatViewModel.state.removeObservers(this)
        imageChatViewModel.sendState.removeObservers(this)
        imageChatViewModel.retryState.removeObservers(this)
        imageChatViewModel.pickedImageUri.removeObservers(this)
        imageChatViewModel.resultState.removeObservers(this)
        imageChatViewModel.state.observe(this, FunctionObserver(22) { ImageChatEventHandler(this, 1)(it) })
        imageChatViewModel.sendState.observe(this) { ReplyListBinder(this)(it as List<*>?) }
        imageChatViewModel.retryState.observe(this, FunctionObserver(22) { ImageChatEventHandler(this, 3)(it) })
        imageChatViewModel.pickedImageUri.observe(this, FunctionObserver(22) { ImageChatEventHandler(this, 4)(it) })
        imageChatViewModel.resultState.observe(this, FunctionObserver(22) { ImageChatEventHandler(this, 5)(it) })
    }

    companion object {
        @JvmStatic
        fun onCharacterSelected(characterView: KeyboardImageChatView, character: CharacterDetail) {
            // Three outcomes. With no connection, a network error toast is shown. A VIP character
            // picked by a non-VIP user opens the detail dialog. Otherwise the answer fetch starts.
            if (NetworkUtils.hasInternetConnection()) {
                if (character.isVip && !UserSession.isVipUser()) {
                    CharacterDetailDialog(characterView.context, character, null).showAtToken(characterView)
                } else {
                    val viewModel = characterView.imageChatViewModel
                    // The retryState observer bound in setup receives this id. The fetch runs in
                    // viewModelScope, so it is cancelled when the view is hidden and the store is
                    // cleared.
                    viewModel.retryState.value = character.id
                    viewModel.viewModelScope.launch(block = FetchAnswerCoroutine(viewModel, null))
                }
            } else {
                ToastHelper.show(characterView, StringResolver.resolve(R.string.network_error))
            }
        }
    }
}
