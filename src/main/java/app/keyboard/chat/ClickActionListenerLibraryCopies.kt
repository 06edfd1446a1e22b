// Branches of app.keyboard.chat.ClickActionListener kept out of the build; nothing constructs these kinds: they
// serve the KeyboardLayout copy's views and other versions' classes (StyleAdapter, intimacy.ui.IntimacyOption,
// candidates.QuotaDetailBinding, app.keyboard.callbacks.CandidateHolder/GridCandidateHolder,
// keyboardtype.KeyboardTypeAdapter, com.xhroi.report.sdk.AppUpgradeActivity, BannerAdapter.b), which exist nowhere.
// Kind 5, the keyboard's screenshot chat, stays in ClickActionListener.
package app.keyboard.chat

import android.os.Build
import android.view.View
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import app.keyboard.callbacks.CandidateHolder
import app.keyboard.callbacks.GridCandidateHolder
import candidates.QuotaDetailBinding
import com.lanvovio.chat.prologue.model.PrologueStyle
import com.lanvovio.ime.ui.widget.keyboard.CandidatesDetailInputView
import com.lanvovio.ime.ui.widget.keyboard.CandidatesView
import com.lanvovio.ime.ui.widget.keyboard.GridCandidatesView
import com.xhroi.report.sdk.AppUpgradeActivity
import com.youth.banner.adapter.BannerAdapter
import intimacy.ui.IntimacyAdapter
import intimacy.ui.IntimacyOption
import keyboardtype.KeyboardTypeAdapter
import keyboardtype.KeyboardTypeViewHolder
import sdk.report.ReportManager

class ClickActionListenerLibraryCopies(private val type: Int, private val target: Any, private val payload: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val adapter = target as StyleAdapter
                val style = payload as PrologueStyle
                // The style is only marked selected when the callback returns true; a null
                // callback leaves the selection unchanged.
                if (adapter.onStyleSelected?.invoke(style) == true) {
                    adapter.selectedStyle = style
                }
            }

            1 -> {
                val adapter = target as IntimacyAdapter
                val option = payload as IntimacyOption
                adapter.onItemClickListener.invoke(option.intimacyItem)
            }

            2 -> {
                CandidatesDetailInputView.handleClick(
                    target as CandidatesDetailInputView,
                    payload as QuotaDetailBinding
                )
            }

            3 -> {
                val holder = target as CandidateHolder
                val candidatesView = payload as CandidatesView
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    val candidate = candidatesView.onItemClickListener?.invoke(
                        candidatesView.currentCandidates[position]
                    )
                    // The click is ignored when the callback declines it or when the item is
                    // already selected.
                    if (candidate == true && position != candidatesView.currentSelectPosition) {
                        view.isSelected = true
                        val oldPosition = candidatesView.currentSelectPosition
                        candidatesView.currentSelectPosition = position
                        if (oldPosition != RecyclerView.NO_POSITION) {
                            // The old item is rebound so it can clear its selected look; the new
                            // item is flagged directly through `view`.
                            candidatesView.adapter.notifyItemChanged(oldPosition)
                        }
                    }
                }
            }

            4 -> {
                val candidatesView = target as GridCandidatesView
                val holder = payload as GridCandidateHolder
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    candidatesView.onItemClickListener?.invoke(candidatesView.currentCandidates[position])
                }
            }

            6 -> {
                val adapter = target as KeyboardTypeAdapter
                val holder = payload as KeyboardTypeViewHolder
                val key = adapter.getItem(holder.adapterPosition)
                val onSelect = adapter.onSelect
                if (onSelect != null) {
                    // `key!!` throws if the adapter returns null for this position. The key is
                    // only marked selected when the callback returns true.
                    if (onSelect.invoke(key!!) == true) {
                        adapter.selected = key
                        // A full refresh, so the item that was selected before is rebound as well.
                        adapter.notifyDataSetChanged()
                    }
                }
            }

            7 -> {
                val activity = target as AppUpgradeActivity
                val path = payload as String
                val intent =
                    android.content.Intent(android.content.Intent.ACTION_VIEW)
                intent.addFlags(268435456)
                val data: android.net.Uri
                if (Build.VERSION.SDK_INT >= 24) {
                    data = FileProvider.getUriForFile(
                        activity,
                        activity.packageName + ".XuanhuFileProvider",
                        java.io.File(path)
                    )
                    // A flag of 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the installer read
                    // the content URI.
                    intent.addFlags(1)
                } else {
                    data = android.net.Uri.fromFile(java.io.File(path))
                }
                intent.setDataAndType(data, "application/vnd.android.package-archive")
                activity.startActivity(intent)
                // The event is recorded only after `startActivity` returns without throwing.
                ReportManager.recordEvent("xh_ubc", null, false)
            }

            else -> {
                val banner = target as BannerAdapter
                val holder = payload as RecyclerView.ViewHolder
                BannerAdapter.b(banner, holder, view)
            }
        }
    }
}
