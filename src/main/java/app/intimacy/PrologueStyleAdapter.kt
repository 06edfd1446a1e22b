/*
 * Renders one page of PrologueStyle items as GridView cells, taking the context and column count
 * from the owning PrologueGridAdapter. Each cell's text and Lottie view get a height that depends
 * on orientation. The animation plays only on the selected cell while showSelection is true, and
 * cells at the row edges get side padding. Clicks go through ClickDispatcher with the item.
 */
package app.intimacy

import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import app.R
import app.promo.ClickDispatcher
import com.airbnb.lottie.LottieAnimationView
import com.lanvovio.chat.prologue.model.PrologueStyle

class PrologueStyleAdapter(
    val owner: PrologueGridAdapter,
    val prologueList: List<PrologueStyle>,
    val onStyleClick: (PrologueStyle) -> Boolean
) : BaseAdapter() {

    /**
     * getView reads both fields, so a change shows only once the cells are redrawn.
     */
    var selectedStyle: PrologueStyle? = null
    var showSelection: Boolean = false

    override fun getCount(): Int = prologueList.size

    override fun getItem(position: Int): Any = prologueList[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater = owner.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // A recycled convertView is reused as it is, so every property set below has to be set
        // again on each call, as the visibility and padding are.
        val view = convertView ?: inflater.inflate(R.layout.character_chat_message_item, parent, false)
        val height =  if (owner.context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            owner.context.resources.getDimensionPixelOffset(R.dimen.message_item_min_height_landscape)
        } else {
            owner.context.resources.getDimensionPixelOffset(R.dimen.message_item_min_height)
        }
        val text = view.requireViewById<TextView>(R.id.message_text).apply {
            val params = layoutParams
            params.height = height
            layoutParams = params
        }
        val lottie = view.requireViewById<LottieAnimationView>(R.id.lottie_view).apply {
            val params = layoutParams
            params.height = height
            layoutParams = params
        }
        val item = prologueList[position]
        text.text = prologueList[position].name

        if (showSelection && selectedStyle == item) {
            lottie.visibility = View.VISIBLE
            lottie.playAnimation()
        } else {
            lottie.visibility = View.GONE
            lottie.cancelAnimation()
        }
        // Padding is cleared first because recycled views keep their earlier padding. With 3
        // columns, position 3 gets left padding, position 5 gets right padding and position 4 gets
        // neither.
        view.setPadding(0, 0, 0, 0)
        // 设置每行第一个item的左边距
        if (position % owner.columns == 0) {
            view.setPadding(owner.context.resources.getDimensionPixelOffset(R.dimen.padding_mini), 0, 0, 0)
        }

        // 设置每行最后一个item的右边距
        if ((position + 1) % owner.columns == 0) {
            view.setPadding(0, 0, owner.context.resources.getDimensionPixelOffset(R.dimen.padding_mini), 0)
        }
        view.setOnClickListener(ClickDispatcher(1, this, item))
        return view
    }

    companion object {
        const val ITEM_VIEW_TYPE = 0
    }
}
