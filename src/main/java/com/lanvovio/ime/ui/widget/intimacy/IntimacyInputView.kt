/*
 * A keyboard panel that inflates its layout into an IntimacyInputBinding and shows a grid of the
 * user's characters, a clipboard preview and two tabs. Construction runs in declaration order: the
 * first init builds the binding, the property initializers create the listeners and adapter, and
 * the second init lays out the grid, wires clicks and selects tab 1. Attaching to a window
 * registers listeners with AppContext, NetworkUtils, UserChatInfoManager, UserSession and
 * QuotaManager and gives the ChatStateHolder a fresh MainScope; detaching undoes both. While that
 * holder is LOADING, tab switches are refused, and dismiss cancels its job.
 */
package com.lanvovio.ime.ui.widget.intimacy

import kotlinx.coroutines.launch
import actions.ItemClickAction
import android.animation.ObjectAnimator
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.ConnectivityManager
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.context.AppContext
import app.context.LoadState2 as LoadState
import app.databinding.LoadingBinding
import app.callbacks.MultiActionLambda
import app.callbacks.NetworkStateCallback
import norvaren.CharacterAdapter
import zalneno.ChatStateHolder
import app.chat.ui.ClickActionListener
import clipboard.ClipboardHelper
import com.base.subscribe.module.product.ProductClickListener
import com.lanvovio.ime.ui.widget.keyboard.KeyView
import databinding.IntimacyInputBinding
import kotlinx.coroutines.Dispatchers
import intimacy.FlipAnimationListener
import app.intimacy.InputViewClickHandler
import app.intimacy.IntimacyObserver
import app.intimacy.IntimacyStateAction
import app.intimacy.RotateArrowListener
import java.lang.ref.WeakReference
import app.keyboard.registry.KeyAction
import app.keyboard.registry.KeyCode
import lorderen.CoroutineLauncher
import app.network.NetworkUtils
import fenmeren.QuotaManager
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import app.session.UserSession
import tracking.ToastHelper
import garmeren.InitUserInfoJob
import garmeren.UserChatInfoManager

class IntimacyInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs, 0) {

    /**
     * Assigned once in the first init block, before any property initializer or the second init
     * reads it.
     */
    @JvmField
    val binding: IntimacyInputBinding

    init {
        // Inflated with attachToRoot false and then added explicitly, so binding.root is the
        // inflated layout and not this FrameLayout.
        val root = LayoutInflater.from(context).inflate(2131558677, this, false)
        addView(root)

        // A missing required child aborts with the resource name of its ID
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // Each required child is looked up by ID; if the layout lacks one, missingView throws and
        // the view cannot be constructed.
        val background = ViewBindings.findChildViewById<View>(root, 2131362001)
            ?: missingView(2131362001)
        val swipeKeyboard = ViewBindings.findChildViewById<ImageView>(root, 2131362094)
            ?: missingView(2131362094)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(root, 2131362118)
            ?: missingView(2131362118)
        val subscribeText = ViewBindings.findChildViewById<TextView>(root, 2131362263)
            ?: missingView(2131362263)
        val clipboardLayout = ViewBindings.findChildViewById<FrameLayout>(root, 2131362275)
            ?: missingView(2131362275)
        val clipboardText = ViewBindings.findChildViewById<TextView>(root, 2131362276)
            ?: missingView(2131362276)
        val primaryKey = ViewBindings.findChildViewById<KeyView>(root, 2131362365)
            ?: missingView(2131362365)
        val editGroup = ViewBindings.findChildViewById<Group>(root, 2131362435)
            ?: missingView(2131362435)
        val tabOne = ViewBindings.findChildViewById<TextView>(root, 2131362724)
            ?: missingView(2131362724)
        val tabTwo = ViewBindings.findChildViewById<TextView>(root, 2131362727)
            ?: missingView(2131362727)
        val dismissBtn = ViewBindings.findChildViewById<ImageView>(root, 2131362853)
            ?: missingView(2131362853)
        // The divider and spacer are optional and reach the binding as null when the layout has
        // none.
        val divider = ViewBindings.findChildViewById<View>(root, 2131363481)
        val loadingRoot = ViewBindings.findChildViewById<View>(root, 2131363708)
            ?: missingView(2131363708)
        // Wraps the included loading layout; refreshContent and updateOrientation switch its root
        // between VISIBLE and GONE opposite editGroup.
        val loading = LoadingBinding.bind(loadingRoot)
        val pasteBtn = ViewBindings.findChildViewById<TextView>(root, 2131363770)
            ?: missingView(2131363770)
        val pasteLayout = ViewBindings.findChildViewById<FrameLayout>(root, 2131363771)
            ?: missingView(2131363771)
        val actionBtn = ViewBindings.findChildViewById<ImageView>(root, 2131363850)
            ?: missingView(2131363850)
        val retryBtn = ViewBindings.findChildViewById<TextView>(root, 2131363862)
            ?: missingView(2131363862)
        ViewBindings.findChildViewById<TextView>(root, 2131363863)
        val spacer = ViewBindings.findChildViewById<View>(root, 2131363938)
        val bottomBar = ViewBindings.findChildViewById<View>(root, 2131364000)
            ?: missingView(2131364000)
        val secondaryKey = ViewBindings.findChildViewById<KeyView>(root, 2131364006)
            ?: missingView(2131364006)
        val clearBtn = ViewBindings.findChildViewById<ImageView>(root, 2131364016)
            ?: missingView(2131364016)

        // The cast throws ClassCastException if the layout root is not a ConstraintLayout, and the
        // arguments must follow the binding constructor's parameter order.
        binding = IntimacyInputBinding(
            root as ConstraintLayout, background, swipeKeyboard, recyclerView, subscribeText,
            clipboardLayout, clipboardText, primaryKey, editGroup, tabOne, tabTwo, dismissBtn,
            divider, loading, pasteBtn, pasteLayout, actionBtn, retryBtn, spacer, bottomBar,
            secondaryKey, clearBtn
        )
    }

    /**
     * Listener objects are kept as fields because onDetachedFromWindow must remove the same
     * instances that onAttachedToWindow registered.
     */
    @JvmField
    val dataListener = IntimacyObserver(this, 0)
    @JvmField
    val stateListener = IntimacyStateAction(this, 1)
    /**
     * One adapter serves both orientations; updateOrientation and refreshContent resubmit the
     * character list to it, and refreshContent keeps its isVipUser flag in step with UserSession.
     */
    @JvmField
    val adapter = CharacterAdapter(
        context,
        resources.getDimensionPixelOffset(2131167153),
        ItemClickAction(context, 2),
        MultiActionLambda(11, this, context)
    )
    @JvmField
    val clipboardListener = IntimacyObserver(this, 1)
    @JvmField
    val networkCallback = NetworkStateCallback(this, 7)
    @JvmField
    val repositoryListener = IntimacyObserver(this, 2)

    /**
     * Holds the reply-generation state, job, scope and callback; dismiss, attach and detach all
     * reset it.
     */
    @JvmField
    val session = ChatStateHolder()
    /**
     * Starts at -1 so the first switchTab(1, false) from restoreTabState is not skipped by the
     * same-tab check.
     */
    @JvmField
    var currentTab = -1

    /**
     * Last text read from the clipboard, or null when the clip was missing or had no items.
     */
    @JvmField
    var clipboardText: String? = null

    // 外部回调
    @JvmField
    var onPasteCallback: (() -> Unit)? = null
    @JvmField
    var onClearCallback: (() -> Unit)? = null
    @JvmField
    var onSubmitCallback: (() -> Unit)? = null
    @JvmField
    var onDismissCallback: (() -> Unit)? = null

    companion object {
        /**
         * Length of one flip animation in milliseconds.
         */
        private const val ANIM_DURATION = 600L

        // Reads the primary clip into clipboardText and shows it
        @JvmStatic
        fun refreshClipboard(view: IntimacyInputView) {
            val context = view.context
            // The ClipboardManager is fetched once and cached in ClipboardHelper, so later
            // refreshes reuse it.
            if (ClipboardHelper.clipboardManager == null) {
                ClipboardHelper.clipboardManager = context.getSystemService("clipboard") as ClipboardManager
            }
            val manager = ClipboardHelper.clipboardManager
            var text: String? = null
            val primaryClip: ClipData? = manager?.primaryClip
            // Only the first item is read; a clip with three items shows only item 0, coerced to
            // text.
            if (primaryClip != null && primaryClip.itemCount > 0) {
                text = primaryClip.getItemAt(0).coerceToText(context).toString()
            }
            view.clipboardText = text
            // On an empty clipboard the field becomes null, but the TextView keeps whatever it
            // showed before.
            if (text != null) {
                val binding = view.binding
                // Scrolling back to the top keeps new text from appearing at the scroll offset
                // left by earlier text.
                binding.clipboardText.scrollTo(0, 0)
                binding.clipboardText.text = view.clipboardText
            }
        }
    }

    /**
     * Runs after every property initializer, so the adapter and listeners already exist when the
     * grid and click handlers are set up.
     */
    init {
        updateOrientation(resources.configuration.orientation)
        setupClickListeners()
        restoreTabState()
    }

    private fun setupClickListeners() {
        // Each InputViewClickHandler gets this view and a distinct index, one per control.
        binding.dismissBtn.setOnClickListener(InputViewClickHandler(this, 0))
        binding.tabOne.setOnClickListener(InputViewClickHandler(this, 2))
        binding.tabTwo.setOnClickListener(InputViewClickHandler(this, 3))
        binding.pasteBtn.setOnClickListener(InputViewClickHandler(this, 4))
        binding.clipboardText.setOnClickListener(InputViewClickHandler(this, 5))

        binding.subscribeText.setOnClickListener(ProductClickListener(23))
        binding.secondaryKey.setOnClickListener(ProductClickListener(24))

        binding.actionBtn.setOnClickListener(InputViewClickHandler(this, 6))
        binding.clearBtn.setOnClickListener(InputViewClickHandler(this, 7))
        binding.swipeKeyboard.setOnClickListener(ClickActionListener(context, 20))
        // Lets long clipboard text scroll inside its TextView; refreshClipboard and dismiss reset
        // the scroll to the top.
        binding.clipboardText.movementMethod = ScrollingMovementMethod.getInstance()
        binding.retryBtn.setOnClickListener(InputViewClickHandler(this, 1))
    }

    fun setKeyCodeInputHandler(handler: (View, KeyCode, KeyAction) -> Unit) {
        // Both key views share one handler, which receives the View that raised the event along
        // with its code and action.
        binding.primaryKey.onKeyCodeInputListener = handler
        binding.secondaryKey.onKeyCodeInputListener = handler
    }

    private fun restoreTabState() {
        // Selects tab 1 without animation, then shows the quota as plain digits on retryBtn.
        switchTab(1, false)
        QuotaManager.refreshQuota()
        binding.retryBtn.setText(QuotaManager.currentQuota.toString())
    }

    fun setBottomInset(inset: Int) {
        val layout = binding.root
        // Bottom padding equals the inset and the height grows by the same amount, so the content
        // area stays the base height; with a base of 300px and an inset of 48px the root is 348px
        // tall.
        layout.setPadding(0, 0, 0, inset)
        val params = layout.layoutParams
        params.height = resources.getDimensionPixelSize(2131167403) + inset
        layout.layoutParams = params
    }

    fun dismiss() {
        // Puts the placeholder string back in the clipboard preview before hiding the panel.
        binding.clipboardText.scrollTo(0, 0)
        binding.clipboardText.text = AppContext.getString(2131952197)
        val currentSession = session
        // The job is cancelled only while loading; reset runs in every case, and GONE removes the
        // panel from layout.
        if (currentSession.state == LoadState.LOADING) {
            currentSession.job?.cancel(null)
        }
        currentSession.reset()
        visibility = View.GONE
    }

    fun refreshContent() {
        // With characters, the edit group is shown and the loading view hidden; with none, the
        // reverse.
        val hasCharacters = !UserChatInfoManager.userCharacters.isEmpty()

        if (hasCharacters) {
            binding.editGroup.visibility = View.VISIBLE
            binding.loading.root.visibility = View.GONE
            val characters = UserChatInfoManager.userCharacters
            val currentAdapter = adapter
            currentAdapter.submitList(characters)
            val isVip = currentAdapter.isVipUser
            val vipStatus = UserSession.isVip()
            // The adapter is updated only when its flag differs from the session; flipping a
            // boolean that differs sets it to vipStatus, and every row is redrawn because each may
            // show VIP state.
            if (isVip != vipStatus) {
                val oldVipStatus = currentAdapter.isVipUser
                currentAdapter.isVipUser = oldVipStatus xor true
                currentAdapter.notifyDataSetChanged()
            }
        } else {
            binding.editGroup.visibility = View.GONE
            binding.loading.root.visibility = View.VISIBLE
        }

        binding.retryBtn.setText(QuotaManager.currentQuota.toString())

        // When login info is present, an InitUserInfoJob is started on the IO dispatcher in
        // UserChatInfoManager's scope, without waiting for it.
        if (UserChatInfoManager.currentUserLoginInfo != null) {
            UserChatInfoManager.scope.launch(Dispatchers.IO) { InitUserInfoJob(this) }
        }
    }

    fun switchTab(tab: Int, animate: Boolean) {

        // While a reply is loading, a toast is shown and currentTab keeps its old value.
        if (session.state == LoadState.LOADING) {
            ToastHelper.show(this, "当前正在生成回复，请稍后")
            return
        }
        if (currentTab == tab) return

        // Only tabs 1 and 2 are restyled; any other value is just stored in currentTab.
        if (tab == 1 || tab == 2) {
            val currentTabView = if (tab == 1) binding.tabOne else binding.tabTwo

            currentTabView.setTextColor(AppContext.getColor(2131101010))
            currentTabView.isSelected = true
            // The selected tab is drawn above the other one where they overlap.
            currentTabView.bringToFront()

            val otherTabView = if (tab == 1) binding.tabTwo else binding.tabOne
            otherTabView.setTextColor(AppContext.getColor(2131100161))
            otherTabView.isSelected = false

            if (animate) {
                // The clipboard preview and the paste button flip together, so both always face
                // the same tab.
                animateFlip(binding.clipboardLayout, binding.clipboardText, tab)
                animateFlip(binding.pasteLayout, binding.pasteBtn, tab)
            }
        }
        currentTab = tab
    }

    fun updateOrientation(orientation: Int) {
        val characterAdapter = adapter
        val view = binding
        // Orientation 2 is landscape and gives 4 columns; anything else gives 3, in a vertical,
        // non-reversed grid.
        if (orientation == 2) {
            resources.getDimensionPixelOffset(2131167042)
            view.recyclerView.adapter = characterAdapter
            view.recyclerView.layoutManager = GridLayoutManager(context, 4, 1, false)
        } else {
            resources.getDimensionPixelOffset(2131167153)
            view.recyclerView.adapter = characterAdapter
            view.recyclerView.layoutManager = GridLayoutManager(context, 3, 1, false)
        }
        view.recyclerView.adapter = characterAdapter
        val hasCharacters = !UserChatInfoManager.userCharacters.isEmpty()
        if (hasCharacters) {
            binding.editGroup.visibility = View.VISIBLE
            val characters = UserChatInfoManager.userCharacters
            characterAdapter.submitList(characters)
        } else {
            binding.editGroup.visibility = View.GONE
            binding.loading.root.visibility = View.VISIBLE
        }
    }

    // Flips the container around the X axis towards the given tab
    fun animateFlip(container: FrameLayout, textView: TextView, targetTab: Int) {
        // Going to tab 2 turns 0 to 180 degrees and going back turns 180 to 0; the repeated 90f
        // keyframe keeps the container edge-on for the middle third of the animation fraction, so
        // over 600 ms it rises to 90, holds, then reaches the end, with DecelerateInterpolator
        // putting more of the time at the end.
        val animator = if (targetTab == 2) {
            ObjectAnimator.ofFloat(container, "rotationX", 0f, 90f, 90f, 180f).apply {
                // The listener index, 0 forward or 1 back, tells the update and end listeners
                // which way the flip runs.
                addUpdateListener(RotateArrowListener(textView, this@IntimacyInputView, 0))
                addListener(FlipAnimationListener(textView, 0))
            }
        } else {
            ObjectAnimator.ofFloat(container, "rotationX", 180f, 90f, 90f, 0f).apply {
                addUpdateListener(RotateArrowListener(textView, this@IntimacyInputView, 1))
                addListener(FlipAnimationListener(textView, 1))
            }
        }
        animator.duration = ANIM_DURATION
        animator.interpolator = DecelerateInterpolator()
        animator.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // isInEditMode is true in the layout preview, where the app-wide registries are not
        // touched.
        if (!isInEditMode) {
            AppContext.addListener(clipboardListener)
            NetworkUtils.registerCallback(networkCallback)
            UserChatInfoManager.addStateListener(repositoryListener)
            UserSession.addListener(dataListener)
        }
        val currentSession = session
        // The callback is cleared before reset and set again only after a new MainScope exists, so
        // a re-attached view starts with a clean session.
        currentSession.callback = null
        currentSession.reset()
        currentSession.scope = MainScope()
        currentSession.callback = IntimacyStateAction(this, 0)
        // The quota listener is added outside the edit-mode check, so it is registered in every
        // case.
        QuotaManager.listeners.add(stateListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val currentSession = session
        currentSession.callback = null
        currentSession.reset()
        // Cancelling the scope stops every coroutine launched in it, including a reply still
        // loading.
        currentSession.scope.cancel()
        QuotaManager.listeners.remove(stateListener)
        AppContext.removeListener(clipboardListener)
        // The ConnectivityManager is held through a WeakReference; if it has been collected, it is
        // fetched again and cached before the network callback is unregistered.
        var manager: ConnectivityManager? = NetworkUtils.connectivityManagerRef?.get()
        if (manager == null) {
            manager = AppContext.get().getSystemService("connectivity") as ConnectivityManager
            NetworkUtils.connectivityManagerRef = WeakReference(manager)
        }
        manager.unregisterNetworkCallback(networkCallback)
        UserChatInfoManager.stateListeners.remove(repositoryListener)
        UserSession.removeListener(dataListener)
    }
}
