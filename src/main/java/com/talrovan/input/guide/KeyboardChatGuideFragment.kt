/*
 * Shows the keyboard chat guide. createBinding inflates the layout and checks each required child
 * view. onViewCreated then seeds the chat view model with a single welcome item, sets its contact
 * text, and registers observers and input listeners. GuideStateViewModel holds the messages and is
 * created through a lazily built owner whose producer returns this fragment; HoverBallViewModel
 * supplies the session and state data. onResume and onPause toggle whether the floating ball may
 * hide, onPause pauses any session player, and the companion helpers let outside code reach the
 * binding and raise the soft keyboard on the input field.
 */
package com.talrovan.input.guide

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.BPB
import androidx.viewbinding.ViewBindings
import app.base.BaseBindingFragment
import com.talrovan.input.component.view.VideoView
import app.chat.listener.ChatTextWatcher
import app.chat.listener.FunctionObserver
import app.databinding.ChatGuideBinding
import app.floating.overlay.FloatingBallView
import app.guide.ChatGuideState
import app.guide.ChatGuideStateObserver
import app.guide.DispatchLambda
import app.guide.EditorActionHandler
import app.guide.FragmentViewModelFactoryGetter
import app.guide.GuideStateViewModel
import app.guide.HoverBallViewModel
import app.guide.ViewModelExtrasLambda
import app.guide.ViewModelFactoryLambda
import app.guide.ViewModelStoreLambda
import app.guide.WelcomeChatItem
import com.google.android.exoplayer2.Player
import app.character.ui.RequireActivityExtrasLambda
import app.character.ui.RequireActivityStoreLambda

class KeyboardChatGuideFragment : BaseBindingFragment<ChatGuideBinding>() {

    /**
     * Nothing is created until value is first read; hoverBallViewModel below does that read, so
     * every access after the first returns the same instance.
     */
    val guideViewModel: Lazy<HoverBallViewModel> = createViewModelLazy(
        HoverBallViewModel::class,
        RequireActivityStoreLambda(this, 12),
        RequireActivityExtrasLambda(this, 12),
        FragmentViewModelFactoryGetter(this)
    )

    val contactViewModel: Lazy<GuideStateViewModel>

    init {
        // The chat list belongs to this fragment.
        val ownerProducer: () -> Any? = { this }
        @Suppress("UNCHECKED_CAST")
        val owner = lazy(LazyThreadSafetyMode.NONE, DispatchLambda(ownerProducer, 0)) as Lazy<ViewModelStoreOwner>
        contactViewModel = createViewModelLazy(
            GuideStateViewModel::class,
            ViewModelStoreLambda(owner, 0),
            ViewModelExtrasLambda(owner),
            ViewModelFactoryLambda(this, owner)
        )
    }

    val hoverBallViewModel: HoverBallViewModel
        get() = guideViewModel.value

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ChatGuideBinding {
        val view = inflater.inflate(2131558603, container, false)
        // missingId is moved to each ID just before that lookup, so when a lookup returns null it
        // still names the view that failed; e.g. an absent edit text leaves it at the edit text's
        // ID, and the exception reports that resource name.
        var missingId = 2131361999
        val backButton = ViewBindings.findChildViewById<ImageView>(view, 2131361999)
        if (backButton != null) {
            missingId = 2131362136
            val chatGuideView = ViewBindings.findChildViewById<ChatGuideView>(view, 2131362136)
            if (chatGuideView != null) {
                missingId = 2131362711
                val inputEdit = ViewBindings.findChildViewById<EditText>(view, 2131362711)
                if (inputEdit != null) {
                    missingId = 2131364171
                    val inputGroup = ViewBindings.findChildViewById<Group>(view, 2131364171)
                    if (inputGroup != null) {
                        missingId = 2131364231
                        // This text view is only checked for presence; of the six views looked up,
                        // it is the one not passed into the binding.
                        if (ViewBindings.findChildViewById<TextView>(view, 2131364231) != null) {
                            missingId = 2131364469
                            val videoView = ViewBindings.findChildViewById<VideoView>(view, 2131364469)
                            if (videoView != null) {
                                // The root is cast to ConstraintLayout, so a layout with a
                                // different root type throws ClassCastException here.
                                return ChatGuideBinding(
                                    view as ConstraintLayout,
                                    backButton,
                                    chatGuideView,
                                    inputEdit,
                                    inputGroup,
                                    videoView
                                )
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val chatViewModel = contactViewModel.value
        val context = requireContext()
        // This is assigned before the observer on messages is registered, so that observer gets
        // this one-item list once the view lifecycle is started; any earlier list is replaced.
        chatViewModel.messages.value = listOf(WelcomeChatItem.INSTANCE)
        // 客服热线
        chatViewModel.contactText = context.getString(2131952251, "400-000-0000")

        // contactViewModel.value is the same instance as chatViewModel above. All three observers
        // are tied to viewLifecycleOwner, so they are removed with the view and added again on
        // each onViewCreated.
        contactViewModel.value.messages.observe(viewLifecycleOwner, FunctionObserver(10, ChatGuideStateObserver(this, 0)))
        hoverBallViewModel.sessionLiveData.observe(viewLifecycleOwner, FunctionObserver(10, ChatGuideStateObserver(this, 1)))
        hoverBallViewModel.stateLiveData.observe(viewLifecycleOwner, FunctionObserver(10, ChatGuideStateObserver(this, 2)))
        // binding!! relies on createBinding having succeeded; the listeners are attached only
        // after the observers are in place.
        binding!!.inputEdit.setOnEditorActionListener(EditorActionHandler(this, 0))
        binding!!.inputEdit.addTextChangedListener(ChatTextWatcher(this, 4))
        binding!!.backButton.setOnClickListener(BPB(this, 27))
    }

    override fun onResume() {
        super.onResume()
        // The state is read after this refresh, so the check below uses whatever value the call
        // leaves in stateLiveData.
        hoverBallViewModel.updateHoverBallState()
        val chatGuideState = hoverBallViewModel.stateLiveData.value
        // Hiding is blocked only in this one state; any other state, or null, leaves enableHide as
        // it was, and onPause always sets it back to true. When no floating ball instance exists,
        // nothing changes.
        if (chatGuideState == ChatGuideState.STATE_SWITCH_KEYBOARD_BY_HOVER_BALL) {
            FloatingBallView.instance?.enableHide = false
        }
    }

    override fun onPause() {
        super.onPause()
        // Any session value is cast to Player, so a value of another type throws
        // ClassCastException.
        val player = hoverBallViewModel.sessionLiveData.value
        if (player != null) {
            (player as Player).pause()
        }
        // 页面暂停时允许隐藏悬浮球
        FloatingBallView.instance?.enableHide = true
    }

    companion object {
        @JvmStatic
        fun requireBinding(fragment: KeyboardChatGuideFragment): ChatGuideBinding {
            // Throws NullPointerException when the fragment has no binding, e.g. before its view
            // is created.
            return fragment.binding!!
        }

        // 聚焦输入框并弹出软键盘
        @JvmStatic
        fun showKeyboard(fragment: KeyboardChatGuideFragment) {
            // Focus is requested first so the input method opens for this field.
            fragment.binding!!.inputEdit.requestFocus()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // On Android 11 (R) and later the view's own controller is used; when it is null,
                // the keyboard is not shown.
                fragment.binding!!.inputEdit.windowInsetsController?.show(WindowInsetsCompat.Type.ime())
            } else {
                // Below R a compat controller is built from the host window; if the fragment has
                // no activity, nothing happens.
                fragment.activity?.window?.let {
                    WindowInsetsControllerCompat(it, fragment.binding!!.inputEdit).show(WindowInsetsCompat.Type.ime())
                }
            }
        }
    }
}
