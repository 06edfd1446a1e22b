/*
 * Shows keyboard flavor options, one row each with a name and an optional tag, and marks rows
 * whose id is in selectedIds. Callers fill details, replace selectedIds and set onItemClick; all
 * three are read only while binding, so a change shows only after the affected rows are rebound.
 */
package app.character.ui2

import androidx.navigation.PHC
import com.talrovan.input.R
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.viewbinding.ViewBindings
import appstate.ActivityStack
import app.result.Utils
import com.lanvovio.chat.characters.model.CharacterDetail
import java.util.Locale

class FlavorAdapter : RecyclerView.Adapter<ViewHolder>() {

    /**
     * The tag font is loaded once per adapter from the assets of the activity ActivityStack
     * reports as current.
     */
    @JvmField
    val typeface: Typeface

    @JvmField
    val details: ArrayList<CharacterDetail>

    /**
     * Checked with contains on every bind, a linear scan per row.
     */
    @JvmField
    var selectedIds: List<Int>

    @JvmField
    var onItemClick: ((Boolean, Int) -> Unit)? = null

    init {
        typeface = Typeface.createFromAsset(
            ActivityStack.currentActivity().assets,
            "fonts/douyu.otf"
        )
        details = ArrayList<CharacterDetail>()
        selectedIds = ArrayList()
    }

    override fun getItemCount(): Int {
        return details.size
    }

    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        // Holders always come from onCreateViewHolder, so the cast holds; any other holder type
        // would throw here.
        val vh = (holder as FlavorViewHolder?)!!

        // Selected rows get the selected view state and white text; the rest get a fixed dark
        // color, so both branches must set colour because views are recycled.
        if (selectedIds.contains(details[i].id)) {
            //是否被选中
            vh.flavorName.isSelected = true
            vh.flavorName.setTextColor(Color.WHITE)
        } else {
            //是否被选中
            vh.flavorName.isSelected = false
            var color = Color.parseColor("#0B092A");
            vh.flavorName.setTextColor(color)
        }
        vh.flavorName.text = details[i].name
        val label = vh.label
        label.typeface = typeface
        // An empty or null guideIcon hides the tag. Otherwise the trimmed value picks the
        // background, any value other than new or hot using the hot one, and is shown upper-cased,
        // e.g. " new " becomes NEW.
        if (TextUtils.isEmpty(details[i].guideIcon)) {
            label.visibility = View.GONE
        } else {
            label.visibility = View.VISIBLE
            when (details[i].guideIcon.trim()) {
                "new" -> {
                    label.setBackgroundResource(      R.drawable.character_flavor_new_tag_bg)
                }

                "hot" -> {
                    label.setBackgroundResource(      R.drawable.character_flavor_hot_tag_bg   )
                }

                else -> {
                    label.setBackgroundResource(      R.drawable.character_flavor_hot_tag_bg   )
                }
            }
            label.text = details[i].guideIcon.trim().uppercase(Locale.getDefault())
        }

        // Captures the position from this bind, and details[i] is read only when the row is
        // clicked: onItemClick gets whether it was selected before, and its id.
        vh.root.setOnClickListener(PHC(i, 3, this))
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ViewHolder {
        val view =
            Utils.inflateView(parent, R.layout.character_rv_item_flavor, parent, false)
        // Missing child views fail fast with the resource name, as generated view bindings do.
        val flavorName = ViewBindings.findChildViewById<TextView>(view, R.id.flavor_name)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.flavor_name)
            )
        val label = ViewBindings.findChildViewById<TextView>(view, R.id.label)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.label)
            )
        val root = view as ConstraintLayout
        val holder: FlavorViewHolder = FlavorViewHolder(root)
        // The holder's fields are assigned after construction, so onBindViewHolder relies on this
        // step having run.
        holder.root = root
        holder.flavorName = flavorName
        holder.label = label
        return holder
    }
}
