/*
 * Fills the fragment's flexbox with one tappable chip per hot word, or hides the top search area
 * when the list is null or empty. The fragment supplies the view binding and the context. Each
 * chip's click is forwarded through ClickDispatcher with code 13, the fragment and that chip's hot
 * word. bind can run more than once because it clears the flexbox before adding chips.
 */
package app.chat.ui

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBindings
import bindings.ItemHotWordSearchBinding
import com.base.subscribe.helper.ClickDispatcher
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.JustifyContent
import com.google.android.material.appbar.AppBarLayout
import com.lanvovio.chat.speechscript.model.HotWord
import app.widget.FlexboxMarginParams

/**
 * 热词 chips 渲染器：有热词时展开 AppBar、显示顶部搜索区并逐个添加热词 chip，否则隐藏顶部搜索区。
 */
class HotWordChipsBinder(
    private val fragment: SpeechScriptSearchFragment,
    private val hotWords: List<HotWord>?,
) {
    fun bind() {
        val binding = fragment.binding
        // An empty list is treated like null: both take the else branch and hide the search area.
        if (!hotWords.isNullOrEmpty()) {
            // 把 AppBar 滚回顶部，保证搜索区可见
            val behavior = (binding.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams).behavior
            // The offset is reset only when the AppBar uses AppBarLayout.Behavior; any other
            // behaviour is left untouched.
            if (behavior is AppBarLayout.Behavior) {
                behavior.topAndBottomOffset = 0
            }
            binding.topSearchCl.visibility = View.VISIBLE
            with(binding.flexLayout) {
                // Clearing first stops repeated bind calls from stacking duplicate chips.
                removeAllViews()
                // Chips run left to right and wrap onto new rows, aligned to the start and top.
                flexWrap = FlexWrap.WRAP
                flexDirection = FlexDirection.ROW
                alignItems = AlignItems.FLEX_START
                justifyContent = JustifyContent.FLEX_START
                // A single margin params instance is shared by every chip, so changing it later
                // would move all of them.
                val margin = FlexboxMarginParams().apply {
                    topMargin = context.resources.getDimensionPixelSize(2131165271)
                    rightMargin = context.resources.getDimensionPixelSize(
                        2131165270
                    )
                }
                hotWords.forEach { hotWord ->
                    val itemView = LayoutInflater.from(fragment.requireContext()).inflate(2131558643, null, false)
                    // A missing title view fails at once with a NullPointerException naming the
                    // resource.
                    val tvTitle = ViewBindings.findChildViewById<TextView>(itemView, 2131364231)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + itemView.resources.getResourceName(2131364231)
                        )
                    val itemBinding = ItemHotWordSearchBinding(itemView as ConstraintLayout, tvTitle, 1)
                    addView(itemBinding.root.apply {
                        tvTitle.text = hotWord.title
                        this.layoutParams = margin
                        setOnClickListener(ClickDispatcher(13, fragment, hotWord))
                    })
                }
            }
        } else {
            // With no hot words the whole top search area leaves the layout.
            binding.topSearchCl.visibility = View.GONE
        }
    }
}
