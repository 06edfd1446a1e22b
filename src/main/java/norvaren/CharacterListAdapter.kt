/*
 * Shows characters from an AsyncListDiffer, optionally followed by one shared sentinel row that
 * has its own layout and view type. submitList rebuilds the list so the sentinel appears at most
 * once and always last; the differ's list then drives the item count, the view types and binding.
 * A card click asks onItemSelected and records the position when the callback agrees, and the
 * selected card plays its Lottie animation while the others stop. String payloads start or stop
 * that animation without a full rebind.
 */
package norvaren

import com.talrovan.input.R
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.CharacterOptionsAction
import app.session.UserSession
import app.tts.settings.FragmentLambda
import com.lanvovio.chat.characters.model.CharacterDetail

class CharacterListAdapter(
    context: Context,
    /**
     * 显示角色标记
     */
    val showBadge: Boolean,

    /**
     * 限制item的视觉高度
     */
    val itemHeight: Int,
    /**
     * 是否添加尾部占位的Item
     */
    val appendSentinel: Boolean = false,
    val cardLayoutId: Int,
    val sentinelLayoutId: Int = R.layout.trailing_block,
    val onAnimationEnd: FragmentLambda? = null,
    val options: CharacterOptionsAction? = null,
    val onItemSelected: ((CharacterDetail) -> Boolean)? = null,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    companion object {
        private val diffCallback = CharacterItemDiffCallback()

        /**
         * One placeholder instance is shared by every adapter. The list code finds it by
         * reference, never by value.
         */
        val sentinelLazy = lazy(PlaceholderFactory.placeholderFactory)
    }

    // -- Data
    // 隐藏VIP tag
    var hideVip = UserSession.isVipUser()

    /**
     * -1 means nothing is selected. Assigning this does not notify the adapter, so the highlight
     * changes only on the next bind or payload.
     */
    var selectedPosition = -1

    /**
     * Diffs each submitted list off the main thread and posts the changes to this adapter. Its
     * currentList is the only data source for count and binding.
     */
    val differ = AsyncListDiffer(this, diffCallback)

    override fun getItemCount() = differ.currentList.size


    override fun getItemViewType(position: Int): Int {
        // This is a reference check, so a real character whose id is -1 still gets type 0.
        return if (differ.currentList[position] === sentinelLazy.value) 1 else 0
    }

    /**
     * Rebind the item
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = differ.currentList[position] ?: return
        // Sentinel holders have nothing to bind.
        if (holder !is CharacterViewHolder) return
        val characterName = item.name
        // hideVip takes priority, so the VIP badge shows only for a VIP item while hideVip is
        // false.
        if (hideVip) {
            holder.vipView.visibility = View.GONE
        } else if (item.isVip) {
            holder.vipView.visibility = View.VISIBLE
        } else {
            holder.vipView.visibility = View.GONE
        }
        holder.nameView.text = characterName

        if (selectedPosition == position) {
            holder.animationView.run {
                visibility = View.VISIBLE
                playAnimation()
            }
        } else {
            // The animation is cancelled so a recycled holder stops one it started for another
            // row.
            holder.animationView.run {
                visibility = View.GONE
                cancelAnimation()
            }
        }

    }

    /**
     * Create the viewholder by viewType
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val layoutId = if (viewType == 1) {
            sentinelLayoutId
        } else {
            cardLayoutId
        }
        val inflaterView = LayoutInflater.from(parent.context).inflate(
            layoutId, parent, false
        )
        if (viewType == 1) {
            // The sentinel ignores its position and only forwards the click to onAnimationEnd.
            val onSentinelClick: (Int) -> Unit = {
                onAnimationEnd?.invoke()
            }
            return SentinelViewHolder(this, inflaterView, onSentinelClick)
        } else {
            val onItemClick: (Int) -> Unit = { clickedPosition ->
                val item = differ.currentList[clickedPosition]
                onItemSelected?.let {
                    // item!! throws if the list holds null at that index.
                    if (it.invoke(item!!)) {
                        selectedPosition = clickedPosition
                    }
                }
            }
            return CharacterViewHolder(
                this,
                inflaterView, itemHeight,
                onItemClick
            )
        }
    }

    /**
     * 更新数据集
     */
    fun submitList(newData: List<CharacterDetail>) {
        val items = ArrayList<CharacterDetail>()
        // Any sentinel already present is dropped, so resubmitting currentList never doubles it:
        // [A, S] with appendSentinel set gives [A, S] again.
        items.addAll(newData.filter { it !== sentinelLazy.value })
        if (appendSentinel) {
            items.add(sentinelLazy.value)
        }
        // A new list is built on each call because AsyncListDiffer ignores a submit of the list
        // instance it already holds.
        differ.submitList(items)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val x = payloads.isNotEmpty()
        if (x) {
            payloads.forEach {
                // Non-String payloads and unknown strings are skipped, and so are sentinel
                // holders.
                val payload = it as? String ?: return@forEach
                when (holder) {
                    is CharacterViewHolder -> {
                        when (payload) {
                            "start_animation" -> {
                                holder.animationView.run {
                                    visibility = View.VISIBLE
                                    playAnimation()
                                }
                            }

                            "stop_animation" -> {
                                holder.animationView.run {
                                    visibility = View.GONE
                                    cancelAnimation()
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // With no payloads, the base class falls through to the full two-argument bind.
            super.onBindViewHolder(holder, position, payloads)
        }
    }
}
