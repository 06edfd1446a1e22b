package app.keyboard.chat

import app.session.UserSession
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ImageChatCallback
import app.callbacks.SwitchRunnable
import app.imagechat2.ImageChatPopup
import app.keyboard.callbacks.CandidateHolder
import app.keyboard.callbacks.GridCandidateHolder
import app.keyboard.callbacks.KeyboardDismissListener
import app.keyboard.callbacks.KeyboardLayout
import appservice.AppServiceImpl
import candidates.QuotaDetailBinding
import com.lanvovio.chat.prologue.model.PrologueStyle
import com.lanvovio.ime.ui.widget.imagechat.KeyboardImageChatPermissionActivity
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
import jalralia.ServiceScopeHolder

/**
 * `type` decides how `target` and `payload` are cast; a mismatched pair throws ClassCastException
 * on click.
 */
class ClickActionListener(private val type: Int, private val target: Any, private val payload: Any) : View.OnClickListener {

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
                candidatesView.onItemClickListener?.invoke(candidatesView.currentCandidates[holder.bindingAdapterPosition])
            }

            5 -> {
                val context = target as Context
                val layout = payload as KeyboardLayout
                // Users without a third-party user id are sent to chat mode instead of the
                // screenshot flow.
                if (!UserSession.hasThirdPartyUserId()) {
                    val service = ServiceScopeHolder.service
                    if (service != null) {
                        (service as AppServiceImpl).openKeyboardChatMode(context)
                    }
                } else if (ContextCompat.checkSelfPermission(
                        context,
                        "android.permission.READ_EXTERNAL_STORAGE"
                    ) == 0
                ) {
                    // A non-null `keyboardController` means a popup is already set, so repeated
                    // taps run no new query and open no second popup.
                    if (layout.keyboardController == null) {
                        val contentUri = if (Build.VERSION.SDK_INT >= 29) {
                            MediaStore.Images.Media.getContentUri("external")
                        } else {
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        }
                        val cursor = context.contentResolver.query(
                            contentUri,
                            arrayOf("_id", "date_added", "relative_path"),
                            "relative_path LIKE ?",
                            arrayOf("%Screenshots%"),
                            "date_added DESC"
                        )
                        // 最新一张截图（30秒内）及其距今的秒数
                        val latest: Pair<Uri, Long>? = cursor?.use {
                            try {
                                val idIndex = it.getColumnIndexOrThrow("_id")
                                val dateIndex = it.getColumnIndexOrThrow("date_added")
                                if (it.moveToFirst()) {
                                    val id = it.getLong(idIndex)
                                    // `date_added` is in seconds, so age = now/1000 - date_added.
                                    // For example, 1000 - 990 = 10 s.
                                    val age = System.currentTimeMillis() / 1000 - it.getLong(dateIndex)
                                    // Only the newest matching row is checked. If it is older than
                                    // 30 s, or anything throws, the result is null.
                                    if (age <= 30) {
                                        return@use ContentUris.withAppendedId(contentUri, id) to age
                                    }
                                }
                            } catch (e: Exception) {
                                return@use null
                            }
                            null
                        }
                        val screenshotUri = latest?.first
                        val age = latest?.second
                        val binding = layout.binding
                        // A screenshot 5 s old or newer goes straight to the inline preview. For
                        // example, an age of 3 shows the preview, while an age of 10 shows the
                        // popup.
                        if (screenshotUri != null && age != null && age <= 5L) {
                            binding.imageChatPreview.setup(screenshotUri)
                        } else {
                            val popup = ImageChatPopup(context)
                            popup.callback = ImageChatCallback(3, screenshotUri, layout)
                            popup.setOnDismissListener(KeyboardDismissListener(layout))
                            val iconView = binding.imageChatIcon
                            val popupBinding = popup.binding
                            // With no recent screenshot, the popup shows the empty tip and hides
                            // the image.
                            if (screenshotUri == null) {
                                popupBinding.text.setText(R.string.screenshot_image_chat_empty_tip)
                                popupBinding.image.visibility = android.view.View.GONE
                            } else {
                                popupBinding.text.setText(R.string.screenshot_image_chat_tip)
                                popupBinding.image.visibility = android.view.View.VISIBLE
                                popupBinding.image.setImageURI(screenshotUri)
                            }
                            // An x offset of icon width minus popup width lines up the popup's
                            // right edge with the icon's right edge.
                            val xOffset = iconView.width - popup.width
                            val offset = popup.anchorOffset
                            popup.showAsDropDown(iconView, xOffset, offset)
                            Handler(Looper.getMainLooper()).postDelayed(
                                SwitchRunnable(popup, 18),
                                3000L
                            )
                            // Stored last, so the null check above blocks another popup while this
                            // one is held.
                            layout.keyboardController = popup
                        }
                    }
                } else {
                    val intent = Intent(context, KeyboardImageChatPermissionActivity::class.java)
                    // 268435456 is FLAG_ACTIVITY_NEW_TASK, which is needed to start an activity
                    // from a non-activity context.
                    intent.addFlags(268435456)
                    context.startActivity(intent)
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
