/*
 * Feeds a RecyclerView of intimacy settings rows, each showing an icon, a title and, for the
 * type-4 row only, a percentage. The row list is built once at construction. The type-3 row is
 * added only for VIP accounts. IntimacyRefreshCallback later calls refreshIntimacy, which updates
 * the shared type-4 model in place and rebinds just that row.
 */
package intimacy.ui

import account.AccountManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.keyboard.chat.ClickActionListener
import app.keyboard.ui.SettingsItemClickListener
import app.ui.binding.StatusBarBinding
import appsession.AppSession
import com.lanvovio.ime.R

/**
 * 亲密度设置适配器
 */
class IntimacyAdapter(val onItemClickListener: SettingsItemClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    /**
     * Row models in display order: types 0, 1 and 2, then 3 when VIP, then 4. getItemCount and
     * onBindViewHolder read positions straight from this list.
     */
    val items = arrayListOf<ChatClickListener>()

    val optionalItem : ChatClickListener by lazy { ChatClickListener(3, R.drawable.ic_intimacy_role, R.string.intimacy_role_select_desc, null) }

    /**
     * Lazy, so the very instance added in init is the one refreshIntimacy later finds and mutates.
     */
    val intimacyItem : ChatClickListener by lazy {
        // The fraction is scaled to a whole percent by truncation, so 0.375 becomes 37. A null
        // intimacy leaves the row's value null.
        val intimacy = AppSession.userInfo.intimacy?.let { (it * 100).toInt() }
        ChatClickListener(4, R.drawable.ic_intimacy_desc, R.string.intimacy_value_desc, intimacy)
    }

    init {
        items.add(ChatClickListener(0, R.drawable.ic_add_intimacy_desc, R.string.add_intimacy_desc, null))
        items.add(ChatClickListener(1, R.drawable.ic_intimacy_level_desc, R.string.intimacy_level_desc, null))
        items.add(ChatClickListener(2, R.drawable.ic_intimacy_bg_desc, R.string.intimacy_bg_desc, null))
        if (AccountManager.isAnyVip()) {
            items.add(optionalItem)
        }
        items.add(intimacyItem)
    }

    fun refreshIntimacy() {
        // A null intimacy returns early, so the row keeps its last shown percentage.
        val intimacy = AppSession.userInfo.intimacy?.let { (it * 100).toInt() } ?: return
        // The position is 3 or 4, depending on whether the VIP row was added at construction.
        val index = items.indexOf(intimacyItem)
        if (index == -1) return
        // The shared model is mutated before notifying, so the rebind reads the new value.
        intimacyItem.value = intimacy
        notifyItemChanged(index)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder, so this cast holds at any position.
        holder as IntimacyItemViewHolder
        val data = items[position]
        holder.binding.run {
            (secondView as ImageView).setImageResource(data.iconRes)
            (thirdView as TextView).setText(data.titleRes)
            constraintRoot.setOnClickListener(ClickActionListener(1, this@IntimacyAdapter, data))
            // Only the type-4 row shows the value label, formatted like "37%". Other rows hide it.
            if (data.type == 4) {
                val value = data.value
                if (value is Int) {
                    (firstView as TextView).visibility = View.VISIBLE
                    (firstView as TextView).text = "$value%"
                }
            } else {
                (firstView as TextView).visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The view type is ignored, so every row inflates the same layout.
        val view = android.view.LayoutInflater.from(parent.context).inflate(2131558701, parent, false)
        // id reported when a required child view is missing
        var missingId = 2131362540
        val firstView = ViewBindings.findChildViewById<TextView>(view, 2131362540)
        if (firstView != null) {
            missingId = 2131362711
            val secondView = ViewBindings.findChildViewById<ImageView>(view, 2131362711)
            if (secondView != null) {
                missingId = 2131364298
                val thirdView = ViewBindings.findChildViewById<TextView>(view, 2131364298)
                if (thirdView != null) {
                    val binding = StatusBarBinding(view as ConstraintLayout, firstView, secondView, thirdView, 9)
                    return IntimacyItemViewHolder(binding)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }
}
