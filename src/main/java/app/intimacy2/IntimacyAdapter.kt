/*
 * Shows a fixed menu of intimacy rows, each with an icon and a title, and for the progress row a
 * percentage. The list is built once at construction: three fixed rows, then a condition row only
 * for VIP users, then the progress row. The progress row comes from a lazy, so refreshIntimacy can
 * find that same object again, write the new value into it and rebind only its position.
 * onCreateViewHolder builds the binding by hand, and onBindViewHolder fills it from the row at
 * each position.
 */
package app.intimacy2

import com.talrovan.input.R
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.databinding.ItemIntimacyBinding
import app.promo.ClickDispatcher
import app.result.Utils
import app.session.UserSession
import app.subscribe.ui.KeyboardActionLambda
import garmeren.UserChatInfoManager

class IntimacyAdapter(val onItemClickListener: KeyboardActionLambda) :
    RecyclerView.Adapter<IntimacyItemViewHolder>() {

    /**
     * Created only when first read. The VIP check below runs once, so a later change of VIP state
     * does not add or remove this row.
     */
    val conditionalItemLazy = lazy(IntimacyItemFactory.conditionalItem)

    private val intimacyItemLazy = lazy(IntimacyItemFactory.intimacyItem)
    val items = ArrayList<IntimacyItem>().also { items ->
        with(items) {
            add(
                IntimacyItem(
                    kind = 0,
                    iconRes = R.drawable.icon_chat_history,
                    title = R.string.chat_history_of_ai_and_me
                )
            )
            add(
                IntimacyItem(
                    kind = 1,
                    iconRes = R.drawable.icon_intimacy_character,
                    title = R.string.me_and_ai_characters
                )
            )
            add(
                IntimacyItem(
                    kind = 2,
                    iconRes = R.drawable.icon_ai_relationships,
                    title = R.string.me_and_ai_intimacy
                )
            )
            if (UserSession.isVipUser()) {
                add(conditionalItemLazy.value)
            }
            add(intimacyItemLazy.value)
        }
    }


    fun refreshIntimacy() {
        val intimacy = UserChatInfoManager.userInfo?.intimacy
        // A value of 0.42 becomes 42.0 and then 42. If the user info or the intimacy is null, the
        // row is left unchanged.
        val progress = intimacy?.let { it * 100f }?.toInt()
        if (progress != null) {
            // The row is appended during construction. For a VIP user the rows are 0, 1, 2, the
            // condition row and then this one, so its index is 4; otherwise it is 3.
            val indexOf = items.indexOf(intimacyItemLazy.value)
            if (indexOf != -1){
                intimacyItemLazy.value.extra = progress
                // Only this row rebinds; the other rows and the list size stay as they are.
                notifyItemChanged(indexOf)
            }
        }
    }


    override fun getItemCount(): Int = items.size
    override fun onBindViewHolder(holder: IntimacyItemViewHolder, position: Int) {
        val item = items[position]
        holder.binding.run {
            intimacyIcon.setImageResource(item.iconRes)
            intimacyText.setText(item.title)
            root.setOnClickListener(ClickDispatcher(2, this@IntimacyAdapter, item))

            when (item.kind) {
                4 -> {
                    // A progress row whose extra is not an Int, for example one created while
                    // intimacy was null, ends binding here and leaves the extra view untouched.
                    val extra1 = item.extra as? Int ?: return
                    extra.visibility = View.VISIBLE
                    extra.text = "$extra1%"

                }

                else -> {
                    // Hidden for every other kind, so a recycled holder does not keep showing a
                    // percentage.
                    extra.visibility = View.GONE

                }
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IntimacyItemViewHolder {
        val view = Utils.inflateView(parent, R.layout.item_intimacy, parent, false)
        // 逐个查找必需的子View，缺失时抛出异常
        var missingId = R.id.extra
        val extra = ViewBindings.findChildViewById<TextView>(view, R.id.extra)
        if (extra != null) {
            missingId = R.id.intimacy_icon
            val intimacyIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.intimacy_icon)
            if (intimacyIcon != null) {
                missingId = R.id.intimacy_text
                val intimacyText = ViewBindings.findChildViewById<TextView>(view, R.id.intimacy_text)
                if (intimacyText != null) {
                    val binding = ItemIntimacyBinding(view as ConstraintLayout, extra, intimacyIcon, intimacyText, 2)
                    return IntimacyItemViewHolder(binding)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
