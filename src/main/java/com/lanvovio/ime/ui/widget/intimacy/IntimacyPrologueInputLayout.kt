/*
 * Hosts a style-picker screen as a FrameLayout: it inflates the guide chat layout, gathers its
 * children into a GuideChatViewHolder and loads styles through a shared PrologueState.
 * Construction fails with a NullPointerException naming the resource if any required child is
 * missing. The divider and bottom views are allowed to be absent. Attaching gives the state a
 * fresh MainScope and callbacks and registers page, app and network listeners; detaching clears
 * the callbacks, cancels the scope and unregisters. reload() runs between these two, and the
 * embedded KeyView's input goes to whatever handler setKeyCodeInputHandler installs.
 */
package com.lanvovio.ime.ui.widget.intimacy

import android.content.Context
import android.net.ConnectivityManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.context.AppContext
import app.context.LoadState2
import app.callbacks.DispatchLambda
import app.callbacks.NetworkStateCallback
import com.base.subscribe.module.product.ProductClickListener
import com.lanvovio.ime.R
import com.lanvovio.ime.ui.widget.keyboard.KeyView
import com.lanvovio.input.infra.component.CircleIndicatorView
import databinding.GuideChatViewHolder
import kotlinx.coroutines.MainScope
import app.databinding.LoadingBinding
import kotlinx.coroutines.cancel
import app.keyboard.registry.KeyAction
import app.keyboard.registry.KeyAction2
import lorderen.CoroutineLauncher
import app.network.NetworkUtils
import prologue.StyleLoadTask
import prologue.PrologueState
import app.intimacy.PrologueLayoutClickListener
import app.intimacy.ProloguePageListener
import app.intimacy.PrologueSendAction
import app.intimacy.PrologueStyleClickAction
import kotlinx.coroutines.Dispatchers
import java.lang.ref.WeakReference

class IntimacyPrologueInputLayout : FrameLayout {
    val binding: GuideChatViewHolder
    /**
     * Holds the load state, current job, coroutine scope, style list and callbacks that reload()
     * and the attach/detach methods share.
     */
    internal val viewModel = PrologueState()
    /**
     * The listeners are kept as fields so that the exact instances registered can later be
     * unregistered by reference.
     */
    private val pageChangeListener = ProloguePageListener(this)
    private val eventHandler = PrologueStyleClickAction(this, 0)
    private val networkCallback = NetworkStateCallback(this, 8)
    var onDismissCallback: (() -> Unit)? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs, 0) {
        // Inflated against this view so the root gets proper layout params, then attached
        // explicitly with addView.
        val root = LayoutInflater.from(context).inflate(R.layout.guide_chat_view, this, false)
        addView(root)
        // Each required lookup throws at construction, so a layout mismatch shows up here rather
        // than as a later null access.
        val backArrow = ViewBindings.findChildViewById<ImageView>(root, 2131362000)
            ?: throw missingViewError(root, 2131362000)
        val headerView = ViewBindings.findChildViewById<View>(root, 2131362001)
            ?: throw missingViewError(root, 2131362001)
        val resetStyleButton = ViewBindings.findChildViewById<TextView>(root, 2131362262)
            ?: throw missingViewError(root, 2131362262)
        val loadingView = ViewBindings.findChildViewById<View>(root, 2131362353)
            ?: throw missingViewError(root, 2131362353)
        val loadingLayout = LoadingBinding.bind(loadingView)
        val viewPagerIndicator = ViewBindings.findChildViewById<CircleIndicatorView>(root, 2131362419)
            ?: throw missingViewError(root, 2131362419)
        // Optional: may be absent from the inflated layout
        val dividerView = ViewBindings.findChildViewById<View>(root, 2131363481)
        val contentGroup = ViewBindings.findChildViewById<Group>(root, 2131363849)
            ?: throw missingViewError(root, 2131363849)
        val styleSelectViewPager = ViewBindings.findChildViewById<ViewPager2>(root, 2131363852)
            ?: throw missingViewError(root, 2131363852)
        val retryView = ViewBindings.findChildViewById<View>(root, 2131363853)
            ?: throw missingViewError(root, 2131363853)
        // These three are searched inside retryView, not root, so they must be descendants of it.
        val retryButton = ViewBindings.findChildViewById<TextView>(retryView, 2131363712)
            ?: throw missingViewError(retryView, 2131363712)
        val retryTitle = ViewBindings.findChildViewById<TextView>(retryView, 2131363713)
            ?: throw missingViewError(retryView, 2131363713)
        val retryMessage = ViewBindings.findChildViewById<TextView>(retryView, 2131363714)
            ?: throw missingViewError(retryView, 2131363714)
        val retryReplyLayout = LoadingBinding(retryView as ConstraintLayout, retryButton, retryTitle, retryMessage, 14)
        // The result is discarded; the lookup only checks that this view exists and fails
        // construction otherwise.
        ViewBindings.findChildViewById<TextView>(root, 2131363854)
            ?: throw missingViewError(root, 2131363854)
        // Optional: may be absent from the inflated layout
        val bottomView = ViewBindings.findChildViewById<View>(root, 2131363938)
        val keyView = ViewBindings.findChildViewById<KeyView>(root, 2131364006)
            ?: throw missingViewError(root, 2131364006)
        ViewBindings.findChildViewById<TextView>(root, 2131364228)
            ?: throw missingViewError(root, 2131364228)
        // Required views are non-null here, while dividerView and bottomView may be null.
        binding = GuideChatViewHolder(
            root as ConstraintLayout, backArrow, headerView, resetStyleButton, loadingLayout,
            viewPagerIndicator, dividerView, contentGroup, styleSelectViewPager, retryReplyLayout,
            bottomView, keyView
        )
        backArrow.setOnClickListener(PrologueLayoutClickListener(this, 0))
        resetStyleButton.setOnClickListener(ProductClickListener(25))
        retryButton.setOnClickListener(PrologueLayoutClickListener(this, 1))

        viewPagerIndicator.setDotColor(AppContext.getColor(R.color.black_10))
        viewPagerIndicator.setSelectedColor(AppContext.getColor(R.color.feature_selected_color))
        // The selected and unselected dots are given the same width resource.
        viewPagerIndicator.setInterval(resources.getDimension(R.dimen.size_12_dp))
        viewPagerIndicator.setSelectedDotWidth(resources.getDimension(R.dimen.size_24_dp))
        viewPagerIndicator.setDotWidth(resources.getDimension(R.dimen.size_24_dp))
        // Registered here and again on attach; onAttachedToWindow unregisters first so the
        // listener is never added twice.
        styleSelectViewPager.registerOnPageChangeCallback(pageChangeListener)
    }

    fun setKeyCodeInputHandler(handler: (View, KeyAction2, KeyAction?) -> Unit) {
        // Replaces any previous listener on keyView and forwards all three arguments unchanged.
        binding.keyView.onKeyCodeInputListener = { v, key, action -> handler(v, key, action) }
    }

    fun reload() {
        // A call while the state is LOADING does nothing, so repeated taps on retry do not restart
        // the load; from any other state it switches to LOADING and starts over.
        if (viewModel.loadState != LoadState2.LOADING) {
            viewModel.changeLoadState(LoadState2.LOADING)
            // The earlier job is cancelled before the style list is cleared and refilled by the
            // new task.
            viewModel.job?.cancel(null)
            viewModel.styles.clear()
            // The job runs in viewModel.scope, which each attach replaces and each detach cancels,
            // so detaching also stops a load in progress.
            viewModel.job = CoroutineLauncher.launch(
                viewModel.scope, Dispatchers.Main, null, { StyleLoadTask(viewModel).load() }, 2
            )
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registered again after a detach; removing first keeps a single registration.
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeListener)
        binding.viewPager.registerOnPageChangeCallback(pageChangeListener)
        // isInEditMode is true in the layout preview, where the app-wide and network listeners are
        // skipped.
        if (!isInEditMode) {
            AppContext.addListener(eventHandler)
            NetworkUtils.registerCallback(networkCallback)
        }
        // Callbacks are cleared before reset() and set again only after the new MainScope is in
        // place.
        viewModel.dataCallback = null
        viewModel.stateCallback = null
        viewModel.reset()
        // A new scope is needed on every attach because detaching cancels the previous one, and a
        // cancelled scope cannot launch more work.
        viewModel.scope = MainScope()
        viewModel.stateCallback = DispatchLambda(this, 25)
        viewModel.dataCallback = PrologueSendAction(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewModel.dataCallback = null
        viewModel.stateCallback = null
        viewModel.reset()
        // Cancelling after reset() also stops any StyleLoadTask still running in this scope.
        viewModel.scope.cancel()
        AppContext.removeListener(eventHandler)
        // Reuse the cached ConnectivityManager, looking it up again if it was collected
        var manager: ConnectivityManager? = NetworkUtils.connectivityManagerRef?.get()
        if (manager == null) {
            // "connectivity" is the Context.CONNECTIVITY_SERVICE key; the result is cached weakly
            // for later lookups.
            manager = AppContext.getContext().getSystemService("connectivity") as ConnectivityManager
            NetworkUtils.connectivityManagerRef = WeakReference(manager)
        }
        // Unregisters the same networkCallback instance that was registered on attach.
        manager.unregisterNetworkCallback(networkCallback)
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeListener)
    }
}

/**
 * getResourceName gives the full "package:id/entry" name, so the message identifies which layout
 * child is missing.
 */
private fun missingViewError(parent: View, id: Int): NullPointerException =
    NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))
