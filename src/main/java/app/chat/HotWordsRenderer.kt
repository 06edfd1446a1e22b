/*
 * Fills the chat header with one tappable chip per hot word, or hides the header area when there
 * are none. For a non-empty list, render expands the app bar and shows the search area. It then
 * empties the flexbox container and inflates one chip per word. Each chip's click goes to
 * ClickDispatcher with code 12, the fragment and that word. A null list takes the same hiding path
 * as an empty one.
 */
package app.chat

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBindings
import bubvz.FlexLayoutParams
import com.base.subscribe.helper.ClickDispatcher
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.JustifyContent
import com.google.android.material.appbar.AppBarLayout
import com.lanvovio.chat.speechscript.model.HotWord
import app.ui.binding.ChatHeaderBinding

class HotWordsRenderer(
    val fragment: ChatFragment,
    val hotWords: List<HotWord>?
) {

    suspend fun render() {
        val list = hotWords
        // Throws if the fragment's view binding has already been cleared, so call this only while
        // the view exists.
        val binding = fragment.binding!!

        if (!list.isNullOrEmpty()) {
            // 如果有热词数据，先置位AppBarLayout并显示列表
            val behavior = (binding.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams).behavior
            if (behavior is AppBarLayout.Behavior) {
                behavior.setTopAndBottomOffset(0)
            }
            binding.topSearchCl.visibility = View.VISIBLE

            // Clearing first keeps repeated render calls from adding a second set of chips.
            binding.hotWordContainer.removeAllViews()

            // Chips flow left to right and wrap to new rows, aligned to the top-left.
            binding.hotWordContainer.flexWrap = FlexWrap.WRAP
            binding.hotWordContainer.flexDirection = FlexDirection.ROW
            binding.hotWordContainer.alignItems = AlignItems.FLEX_START
            binding.hotWordContainer.justifyContent = JustifyContent.FLEX_START

            // The margins come from dimension resources in pixels. This one params object is built
            // once, and each chip gets the same instance.
            val layoutParams = FlexLayoutParams().apply {
                topMargin = binding.hotWordContainer.context.resources
                    .getDimensionPixelSize(2131165274)
                rightMargin = binding.hotWordContainer.context.resources
                    .getDimensionPixelSize(2131165273)
            }

            for (item in list) {
                val context = fragment.requireContext()
                // Inflated with a null parent and no attach, so the XML root layout params are not
                // applied. That is why the params are set on the root explicitly below.
                val view = LayoutInflater.from(context).inflate(2131558650, null, false)
                // If the chip layout lacks this child, an NPE is thrown that names the missing
                // resource.
                val searchWordTv = ViewBindings.findChildViewById<TextView>(view, 2131364340)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131364340)
                    )
                val root = view as ConstraintLayout
                ChatHeaderBinding(root, searchWordTv, 1)

                searchWordTv.text = item.title
                root.layoutParams =  layoutParams
                root.setOnClickListener(ClickDispatcher(12, fragment, item))

                binding.hotWordContainer.addView(root)
            }
        } else {
            // 没有热词数据，隐藏内容区域
            binding.topSearchCl.visibility = View.GONE
        }
    }
}
