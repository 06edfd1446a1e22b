/*
 * Shows a list of CharacterDetail rows followed by one footer row, with AsyncListDiffer computing
 * updates off the main thread. submitList copies the new data into items, appends the shared
 * footer object and hands a snapshot to the differ. getItemViewType then tells the footer apart by
 * identity, and onCreateViewHolder builds a footer holder or a character holder to match. Each
 * holder receives a click callback constructed with this adapter. selectedPosition, together with
 * the string payloads, decides which row plays its loading animation.
 */
package norvaren

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import app.session.UserSession
import com.lanvovio.chat.characters.model.CharacterDetail

/**
 * 角色列表适配器，管理角色展示和特殊的脚注项
 */
class CharacterAdapter(
    context: Context,
    type: Int,
    val onFooterClick: (() -> Unit)?,
    onItemSelected: ((CharacterDetail) -> Any?)?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_CHARACTER = 0
        private const val TYPE_FOOTER = 1

        // 提供追加在列表末尾的脚注占位项
        @JvmField
        val footerSource = lazy(PlaceholderFactory.emptyFactory)

        @JvmField
        val diffCallback = CharacterDiffCallback()
    }

    /**
     * Read from UserSession once at construction and used by every full bind, so the badges follow
     * a later change only if the field is reassigned and the rows are rebound.
     */
    var isVipUser: Boolean = false
    val showFooter = true
    val itemLayoutRes = 2131558489
    val footerLayoutRes = 2131558500
    val onItemSelected: ((CharacterDetail) -> Any?)? = onItemSelected
    /**
     * Compared with the bound position in onBindViewHolder. NO_POSITION (-1) matches no row, so no
     * animation plays from a full bind until this field is set.
     */
    var selectedPosition = RecyclerView.NO_POSITION
    val differ = AsyncListDiffer<CharacterDetail?>(this, diffCallback)
    val items: ArrayList<CharacterDetail?> = arrayListOf()

    init {
        isVipUser = UserSession.isVipUser()
        if (items.isNotEmpty()) {
            differ.submitList(items)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The footer is matched by identity (===), so a row counts as footer only if it is the
        // very instance footerSource.value returned when submitList appended it.
        return if (differ.currentList[position] === footerSource.value) TYPE_FOOTER else TYPE_CHARACTER
    }

    override fun getItemCount(): Int = differ.currentList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_FOOTER -> {
                val view = LayoutInflater.from(parent.context).inflate(footerLayoutRes, parent, false)
                SecondaryViewHolder(this, view, OnFooterClickLambda(this))
            }

            else -> {
                val view = LayoutInflater.from(parent.context).inflate(itemLayoutRes, parent, false)
                CharacterViewHolder2(this, view, CharacterItemClickAction(this))
            }
        }
    }

    /**
     * Footer rows bind nothing here. For character rows the VIP badge shows only when the user is
     * not VIP and the character is: a non-VIP user sees it on VIP characters, while a VIP user
     * never sees it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = differ.currentList[position]
        if (item != null && holder is CharacterViewHolder2) {
            val data: CharacterDetail = item
            val name: String = data.name
            if (isVipUser) {
                holder.vipBadge.visibility = View.GONE
            } else if (data.isVip) {
                holder.vipBadge.visibility = View.VISIBLE
            } else {
                holder.vipBadge.visibility = View.GONE
            }
            holder.nameText.text = name
            // A full bind also syncs the animation with selectedPosition, so a recycled holder
            // stops any animation left over from the row it showed before.
            if (selectedPosition == position) {
                holder.animationView.visibility = View.VISIBLE
                holder.animationView.playAnimation()
            } else {
                holder.animationView.visibility = View.GONE
                holder.animationView.cancelAnimation()
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Payload binds only toggle the animation and leave the name and badge alone. Strings
        // other than the two known ones, and any non-String payloads, are ignored.
        if (payloads.isNotEmpty()) {
            for (payload in payloads) {
                if (payload is String && holder is CharacterViewHolder2) {
                    if (payload == "start_animation") {
                        holder.animationView.visibility = View.VISIBLE
                        holder.animationView.playAnimation()
                    } else if (payload == "stop_animation") {
                        holder.animationView.visibility = View.GONE
                        holder.animationView.cancelAnimation()
                    }
                }
            }
        } else {
            // With no payloads, the base implementation calls the two-argument onBindViewHolder,
            // which performs a full bind.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * Each call replaces the whole list: earlier items are cleared, so newData must describe every
     * row.
     */
    fun submitList(newData: List<CharacterDetail>) {
        items.clear()
        items.addAll(newData)
        if (showFooter) {
            // The same lazily created object is appended on every call, which is what lets the
            // identity check in getItemViewType recognise the footer.
            items.add(footerSource.value)
        }
        // A copy is submitted because AsyncListDiffer ignores a resubmission of the list instance
        // it already holds. Handing it items itself would also let the next clear() change that
        // list while a diff runs.
        val finalResult = items.toList()
        differ.submitList(finalResult)
    }
}
