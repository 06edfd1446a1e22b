/*
 * Routes a View click to one of several list, dialog and keyboard handlers, chosen by kind. target
 * and payload are cast to the types that kind expects, so a mismatched pair fails with
 * ClassCastException at click time. An unknown kind does nothing. Kind 0 saves an accent and
 * closes its dialog. Kinds 1, 2 and 6 pass the choice to adapter callbacks, and kinds 3 to 5 act
 * on keyboard candidate views.
 */
package app.promo

import accent.AccentAdapter
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ime.ui.CandidateViewHolder
import app.ime.ui.GridCandidateViewHolder
import app.intimacy.PrologueStyleAdapter
import app.intimacy2.IntimacyAdapter
import app.intimacy2.IntimacyItem
import app.player.ui.CandidateItem
import com.lanvovio.chat.prologue.model.PrologueStyle
import com.lanvovio.ime.ui.widget.keyboard.CandidatesDetailInputView
import com.lanvovio.ime.ui.widget.keyboard.CandidatesView
import com.lanvovio.ime.ui.widget.keyboard.GridCandidatesView
import lordalin.ItemTypeViewHolder
import lordalin.KeyboardTypeSettingAdapter
import torvelix.AppSettings

class ClickDispatcher(val kind: Int, val target: Any?, val payload: Any?) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when(this.kind) {
            0 -> {

                val adapter = this.target as AccentAdapter

                val dialogAt = this.payload as AccentDialog

                val selectedAccent = adapter.selectedAccent

                // An empty selection skips saving and the callback, but the dialog is still
                // dismissed below.
                if (selectedAccent.length > 0) {

                    val editor = AppSettings.getPrefs().edit()

                    editor.putString("voiceAccent", selectedAccent)

                    editor.apply()

                    val callback = dialogAt.callback

                    callback?.invoke(selectedAccent)

                }

                dialogAt.dismiss()

            }

            1 -> {

                val adapter = this.target as PrologueStyleAdapter

                val style = this.payload as PrologueStyle

                val onStyleClick = adapter.onStyleClick

                // The style becomes selected only when a callback exists and returns true, so the
                // callback can refuse a choice.
                if (onStyleClick != null && onStyleClick.invoke(style)) {
                    adapter.selectedStyle = style
                }

            }
            2 -> {

                val adapter = this.target as IntimacyAdapter

                val item = this.payload as IntimacyItem

                // Only the item's kind is passed on, not the item itself.
                adapter.onItemClickListener.invoke(item.kind)

            }
            3 -> {

                val candidatesDetailInputView = this.target as CandidatesDetailInputView

                val candidateItem = this.payload as CandidateItem

                CandidatesDetailInputView.toggleWordsFirst(candidatesDetailInputView, candidateItem)
            }
            4 -> {

                val candidateViewHolder = this.target as CandidateViewHolder

                val candidatesView = this.payload as CandidatesView

                val pos = candidateViewHolder.bindingAdapterPosition

                // -1 means the holder has no adapter position, for example during removal; such a
                // click is ignored.
                if (pos != -1) {

                    val listener = candidatesView.onItemClickListener

                    // The listener is called before the position comparison. Clicking the already
                    // selected row still reaches the listener but changes no selection.
                    if (listener != null && listener.invoke(candidatesView.currentCandidates[pos]) && pos != candidatesView.currentSelectPosition) {

                        view!!.isSelected = true

                        // The clicked view is marked directly, and only the old row is redrawn.
                        // For example, moving from 3 to 5 redraws row 3. A previous value of -1
                        // means nothing was selected, so nothing is redrawn.
                        val previousPosition = candidatesView.currentSelectPosition

                        candidatesView.currentSelectPosition = pos

                        if (previousPosition != -1) {
                            candidatesView.adapter?.notifyItemChanged(previousPosition)
                        }

                    }

                }
            }
            5 -> {

                val gridCandidatesView = this.target as GridCandidatesView

                val gridCandidateViewHolder = this.payload as GridCandidateViewHolder

                val listener = gridCandidatesView.onItemClickListener

                // The listener's result is ignored, and no selection state is kept for the grid.
                listener?.invoke(gridCandidatesView.currentCandidates[gridCandidateViewHolder.bindingAdapterPosition])
            }

            6 -> {

                val adapter = this.target as KeyboardTypeSettingAdapter

                val itemTypeViewHolder = this.payload as ItemTypeViewHolder

                // The type comes from the adapter's current list at the holder's position.
                // selectedType and a full refresh follow only when the listener accepts it.
                val item = adapter.currentList[itemTypeViewHolder.getAdapterPosition()] as Int?

                val listener = adapter.onItemSelected

                if (listener != null) {
                    if (listener.invoke(item!!)) {
                        adapter.selectedType = item
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
