/*
 * Shows a three-column grid of items from an IntimacyAdapter, together with an "ai" button and a
 * quota detail view. While the view is attached to a window it registers three listeners with
 * QuotaManager, UserSession and UserChatInfoManager, and it removes them again on detach.
 * updateCharacterItem keeps one conditional item in the adapter's list in line with the user's VIP
 * status and then asks the adapter to refresh. It can be called any number of times without adding
 * a duplicate or removing twice.
 */
package com.lanvovio.ime.ui.widget.intimacy.setting

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.DispatchLambda
import app.chat.ui.ClickActionListener
import garmeren.UserChatInfoManager
import com.lanvovio.ime.ui.R
import databinding.IntimacyCharacterSettingLayoutBinding
import app.context.GridSpacingItemDecoration
import app.intimacy2.IntimacyAdapter
import app.intimacy2.IntimacyRefreshAction
import fenmeren.QuotaManager
import app.session.UserSession
import app.subscribe.ui.KeyboardActionLambda
import kotlin.jvm.JvmOverloads

class IntimacyCharacterSettingLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this
     * FrameLayout. This property initializer runs before the init block that configures those
     * views.
     */
    val binding = IntimacyCharacterSettingLayoutBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    var onCompleteCallback: (() -> Unit)? = null

    /**
     * The three listeners are kept in fields so that the same instances added in
     * onAttachedToWindow are the ones passed to remove in onDetachedFromWindow.
     */
    private val onSessionChange = KeyboardActionLambda(this, 7)

    private val onQuotaChange = DispatchLambda(this, 27)

    private val onUserChatInfoChange = IntimacyRefreshAction(this)

    // The conditional item is removed for VIP users and inserted at position 3 otherwise.
    fun updateCharacterItem() {
        (binding.recyclerView.adapter as? IntimacyAdapter)?.apply {
            val items = items
            // indexOf returns -1 when the item is absent, and both branches check it. Repeated
            // calls therefore leave the list unchanged once it matches the VIP state.
            val index = items.indexOf(conditionalItemLazy.value)
            if (UserSession.isVipUser()) {
                if (index != -1) {
                    items.removeAt(index)
                    notifyItemRemoved(index)
                }
            } else {
                if (index == -1) {
                    // The list must already hold at least three items, because add(3, ...) accepts
                    // indexes only up to the current size.
                    items.add(3, conditionalItemLazy.value)
                    notifyItemInserted(3)
                }
            }
            // This runs in both branches, even when no item was added or removed.
            refreshIntimacy()
        }
    }

    init {
        with(binding) {
            with(recyclerView) {
                // Three columns, matching the span count passed to GridSpacingItemDecoration
                // below.
                layoutManager = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)
                adapter = IntimacyAdapter(KeyboardActionLambda(context, 6))
                addItemDecoration(
                    GridSpacingItemDecoration(
                        3,
                        resources.getDimensionPixelSize(R.dimen.dp_16),
                        resources.getDimensionPixelSize(R.dimen.dp_16),
                        resources.getDimensionPixelSize(R.dimen.dp_16)
                    )
                )
            }
            ai.setOnClickListener(ClickActionListener(this@IntimacyCharacterSettingLayout, 22))
            quotaDetail.updateQuota()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        QuotaManager.listeners.add(onQuotaChange)
        UserSession.addListener(onSessionChange)
        UserChatInfoManager.addInfoListener(onUserChatInfoChange)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        QuotaManager.listeners.remove(onQuotaChange)
        UserSession.removeListener(onSessionChange)
        UserChatInfoManager.removeInfoListener(onUserChatInfoChange)
    }

}
