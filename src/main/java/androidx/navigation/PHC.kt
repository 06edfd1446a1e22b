package androidx.navigation

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.chat.adapter.AskPromptViewHolder
import app.chat.model.AskPromptItem
import com.base.subscribe.widget.banner.indictor.BannerIndicator
import app.character.ui2.FlavorAdapter
import settings.EventDatabase
import settings.SettingsPanel

/**
 * Click listener that carries an [index]; [actionId] selects the handler applied to [payload].
 */
class PHC(val index: Int, val actionId: Int, val payload: Any?) : View.OnClickListener {
    /**
     * This constructor fixes actionId to 0, the navigation branch, so payload is treated as a
     * Bundle.
     */
    constructor(
        index: Int,
        payload: Bundle?
    ) : this(index, 0, payload)

    override fun onClick(v: View) {
        when (actionId) {
            0 -> {
                Navigation.b(this.index, payload as Bundle?, v)
            }

            1 -> {
                BannerIndicator.handleClick(this.payload as BannerIndicator, this.index, v)
            }

            2 -> {
                val database = payload as EventDatabase
                // Re-selecting the current option skips applyOption, but the popup is always
                // dismissed.
                if (index != database.selectedIndex) {
                    SettingsPanel.applyOption(database.panel, database.options[index])
                }
                database.panel.popup.dismiss()
            }

            3 -> {
                with(payload as FlavorAdapter) {
                    // isSelect is the selection state before this click. index must be inside
                    // details, or the lookup throws.
                    val isSelect = selectedIds.contains(details[index].getId())
                    onItemClick?.invoke(isSelect, details[index].getId())
                }
            }

            else -> {
                (payload as AskPromptViewHolder)
                    .also { holder ->
                        holder.getBindingAdapterPosition()
                            .takeIf { it != RecyclerView.NO_POSITION }
                            ?.also { pos ->
                                val adapter = holder.adapter
                                // Positions of -1 are skipped above. Only AskPromptItem entries
                                // respond, and each uses content[index] as a string resource id.
                                val item = adapter.items[pos]
                                if (item is AskPromptItem) {
                                    adapter.onPromptClick?.invoke(
                                        item,
                                        v.resources.getString((item.content[index] as Number).toInt())
                                    )
                                }
                            }
                    }
            }
        }
    }
}
