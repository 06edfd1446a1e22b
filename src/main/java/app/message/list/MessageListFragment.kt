/*
 * Shows a paged message list after another adapter's items in one RecyclerView, loading only when
 * online and otherwise showing the category title view. createBinding inflates the layout and
 * checks each required child in a fixed order. onViewCreated wires the back and retry listeners,
 * builds the adapters, and then calls loadData and notificationTips in that order. loadData
 * refreshes the adapter whenever the view reaches RESUMED and passes each flow emission to it.
 * notificationTips may show a dialog asking the user to enable notifications.
 */
package app.message.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.BPB
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.base.BaseBindingFragment
import app.callbacks.DispatchLambda
import app.callbacks.UiCallback
import app.callbacks.MultiActionLambda
import app.character.ui.RequireActivityExtrasLambda
import app.character.ui.RequireActivityStoreLambda
import app.network.NetworkUtils
import app.prefs.PreferenceHelper
import com.base.subscribe.module.product.ProductClickListener
import dialog.AlertDialogFragment
import dialog.AlertParams
import app.databinding.CategoryTitleBinding
import app.databinding.LoadingBinding
import intimacyui.MessageListBinding
import message.MessageAdapter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MessageListFragment : BaseBindingFragment<MessageListBinding>() {
    companion object {
        const val defaultKind = 0
    }

    /**
     * Built lazily on first access, from the store, extras and factory objects passed here.
     */
    private val viewModel by createViewModelLazy(
        MessageListViewModel::class,
        RequireActivityStoreLambda(this, 24),
        RequireActivityExtrasLambda(this, 20),
        MessageListFactoryProducer(this),
    )
    /**
     * Set in onViewCreated before loadData runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var messageListAdapter: PushMessageAdapter

    // 手动绑定布局，缺少视图时报告第一个缺少的 ID
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): MessageListBinding {
        val view = inflater.inflate(2131558913, container, false)
        // missingId always holds the ID being checked at the current level, so the exception names
        // the first absent view. For example, if the back button is found but the loading view is
        // not, missingId is still 2131362441 at the throw.
        var missingId = 2131361999
        val backButton = ViewBindings.findChildViewById<ImageView>(view, 2131361999)
        if (backButton != null) {
            missingId = 2131362441
            val loadingView = ViewBindings.findChildViewById<View>(view, 2131362441)
            if (loadingView != null) {
                val loading = LoadingBinding.bind(loadingView)
                missingId = 2131363588
                val messageList = ViewBindings.findChildViewById<RecyclerView>(view, 2131363588)
                if (messageList != null) {
                    missingId = 2131363679
                    val categoryTitleView = ViewBindings.findChildViewById<View>(view, 2131363679)
                    if (categoryTitleView != null) {
                        val categoryTitle = CategoryTitleBinding.bind(categoryTitleView)
                        missingId = 2131364234
                        // This fifth view is only checked for presence; it is not passed to the
                        // binding.
                        if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131364234) != null) {
                            return MessageListBinding(
                                view as ConstraintLayout,
                                backButton,
                                loading,
                                messageList,
                                categoryTitle,
                            )
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null; the ID is turned into its resource name
        // for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 初始化返回按钮
        binding.backButton.setOnClickListener(ClickListener(this, 0))

        (binding.categoryTitle.kindSelector as TextView).setOnClickListener(ClickListener(this, 1))

        // 设置默认文本
        (binding.loading.layoutCommon as TextView).text = "暂无消息"

        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        val adapter = PushMessageAdapter(UiCallback(this, 25))
        // Each load-state change is forwarded to MultiActionLambda together with this fragment and
        // the adapter.
        adapter.addLoadStateListener { MultiActionLambda(8, this, adapter)(it) }
        messageListAdapter = adapter
        binding.messageList.layoutManager = layoutManager
        val promotionAdapter = MessageAdapter(DispatchLambda(this, 19))
        // ConcatAdapter lists all of promotionAdapter's items before messageListAdapter's items.
        val concatAdapter = ConcatAdapter(promotionAdapter, messageListAdapter)
        binding.messageList.adapter = concatAdapter
        val spacing = resources.getDimensionPixelOffset(2131166010)
        val topSpacing = resources.getDimensionPixelOffset(2131166010)
        binding.messageList.addItemDecoration(
            HobbyItemClickListener(spacing, topSpacing)
        )
        // Must follow the adapter setup above, because loadData's coroutine calls refresh and
        // submitData on messageListAdapter.
        loadData()
        notificationTips()
    }

    /**
     * Returns the launched Job; it runs in the view lifecycle scope and is cancelled when the view
     * is destroyed.
     */
    fun loadData() = viewLifecycleOwner.lifecycleScope.launch {
        // 有网络时显示消息列表并收集数据，否则显示缺省视图
        if (NetworkUtils.hasInternetConnection()) {
            binding.messageList.visibility = View.VISIBLE
            binding.categoryTitle.root.visibility = View.GONE

            // This runs in its own child coroutine because collectLatest below suspends for as
            // long as the flow emits. refresh runs each time the view re-enters RESUMED, for
            // example after coming back from another screen.
            launch {
                repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    messageListAdapter.refresh()
                }
            }

            // collectLatest cancels a submitData still in progress when a newer page set arrives.
            viewModel.messageFlow.collectLatest {
                messageListAdapter.submitData(it)
            }
        } else {
            // Offline: the list is hidden and the title view stays as the fallback; the retry
            // listener calls loadData again.
            binding.messageList.visibility = View.GONE
            binding.categoryTitle.root.visibility = View.VISIBLE
        }
    }

    private fun notificationTips() {
        // A missing key defaults to false, so the first view always runs the check.
        if (!PreferenceHelper.getPreferences()
                .getBoolean("has_notification_tip_dialog_shown", false)
        ) {
            val context = requireContext()
            val notificationManager = NotificationManagerCompat.from(context)
            val areNotificationsEnabled = notificationManager.areNotificationsEnabled()

            // The flag is written only inside this branch, so while notifications stay enabled the
            // check repeats on every view.
            if (!areNotificationsEnabled) {
                val alertDialog = AlertDialogFragment()
                val params = AlertParams().apply {
                    message = "请开启通知权限，以便及时向您发送自动续费前提醒"
                    // Not cancelable, so the dialog closes only through its two buttons.
                    cancelable = false
                    negativeText = "取消"
                    negativeListener = BPB(null, 22)
                    positiveText = "确认"
                    positiveListener = ProductClickListener(5)
                }


                alertDialog.params = params
                // The flag is saved right after show and does not depend on which button the user
                // presses.
                alertDialog.show(parentFragmentManager, "NotificationDialog")

                // 记录已显示过该弹窗
                PreferenceHelper.getPreferences().edit()
                    .putBoolean("has_notification_tip_dialog_shown", true).apply()
            }
        }
    }

}
