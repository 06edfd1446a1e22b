/*
 * On a tap, routes the user through three checks in order. Without a third-party user id it asks
 * the session's KeyboardController to open the home activity. Without storage read permission it
 * starts the permission activity. Otherwise it queries MediaStore for the newest image whose path
 * contains "Screenshots". A screenshot at most 5 seconds old goes straight into the panel's image
 * chat view. In any other case, including no screenshot at all, it shows an ImageChatPopup
 * anchored under the entry icon and posts a runnable to run 3 seconds later. The popup is stored
 * on the panel, and no new query runs while it stays set.
 */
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
import app.callbacks.ImageChatCallback
import app.callbacks.SwitchRunnable
import app.ime.ui.KeyboardPanelView
import app.imagechat2.ImageChatPopup
import app.keyboard.callbacks.KeyboardDismissListener
import com.lanvovio.ime.R
import com.lanvovio.ime.ui.widget.imagechat.KeyboardImageChatPermissionActivity
import jalralia.ServiceScopeHolder
import miberel.KeyboardController

/**
 * `type` decides how `target` and `payload` are cast; a mismatched pair throws ClassCastException
 * on click. Kind 5 is the keyboard's screenshot chat (KeyboardPanelView's image chat entry); the
 * other kinds are in ClickActionListenerLibraryCopies, out of the build.
 */
class ClickActionListener(private val type: Int, private val target: Any, private val payload: Any) : View.OnClickListener {

    /**
     * Only type 5 has a branch, so for any other type a tap does nothing.
     */
    override fun onClick(view: View) {
        when (type) {
            5 -> {
                val context = target as Context
                val layout = payload as KeyboardPanelView
                // When ServiceScopeHolder.session is null, this branch does nothing and the tap is
                // silently dropped.
                if (!UserSession.hasThirdPartyUserId()) {
                    val service = ServiceScopeHolder.session
                    if (service != null) {
                        (service as KeyboardController).openHomeActivity(context)
                    }
                } else if (ContextCompat.checkSelfPermission(
                        context,
                        "android.permission.READ_EXTERNAL_STORAGE"
                    ) == 0
                ) {
                    // A non-null `imageChatPopup` means a popup is already set, so repeated
                    // taps run no new query and open no second popup.
                    if (layout.imageChatPopup == null) {
                        // On API level 29 and up the volume-specific "external" URI is used; older
                        // levels use the fixed EXTERNAL_CONTENT_URI.
                        val contentUri = if (Build.VERSION.SDK_INT >= 29) {
                            MediaStore.Images.Media.getContentUri("external")
                        } else {
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        }
                        // The filter runs against relative_path on API 29+ and against the _data
                        // file path below that. LIKE with %Screenshots% matches any path
                        // containing that folder name. Sorting by date_added DESC puts the newest
                        // match in the first row.
                        val pathColumn = if (Build.VERSION.SDK_INT >= 29) "relative_path" else "_data"
                        val cursor = context.contentResolver.query(
                            contentUri,
                            arrayOf("_id", "date_added", pathColumn),
                            "$pathColumn LIKE ?",
                            arrayOf("%Screenshots%"),
                            "date_added DESC"
                        )
                        // 最新一张截图（30秒内）及其距今的秒数
                        val latest: Pair<Uri, Long>? = cursor?.use {
                            // Any exception, such as a missing column from getColumnIndexOrThrow,
                            // yields null as if no screenshot existed. `use` closes the cursor
                            // either way.
                            try {
                                val idIndex = it.getColumnIndexOrThrow("_id")
                                val dateIndex = it.getColumnIndexOrThrow("date_added")
                                if (it.moveToFirst()) {
                                    val id = it.getLong(idIndex)
                                    // MediaStore's date_added is in seconds, so the clock is
                                    // divided to match. Example: now = 1000 s and date_added = 988
                                    // gives age 12, which is kept because it is at most 30.
                                    val age = System.currentTimeMillis() / 1000 - it.getLong(dateIndex)
                                    // Only the first and newest row is checked. If it is older
                                    // than 30 seconds the result is null, because the rows after
                                    // it are older still.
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
                        // A screenshot aged 0 to 5 seconds skips the popup entirely and leaves
                        // imageChatPopup null. An age of 12, as in the example above, takes the
                        // popup path with the image shown.
                        if (screenshotUri != null && age != null && age <= 5L) {
                            binding.imageChat.setup(screenshotUri)
                        } else {
                            val popup = ImageChatPopup(context)
                            popup.callback = ImageChatCallback(3, screenshotUri, layout)
                            popup.setOnDismissListener(KeyboardDismissListener(layout))
                            val iconView = binding.imageChatEntry
                            val popupBinding = popup.binding
                            // A null URI means no recent screenshot, so the popup shows the empty
                            // tip with the image hidden.
                            if (screenshotUri == null) {
                                popupBinding.text.setText(R.string.screenshot_image_chat_empty_tip)
                                popupBinding.image.visibility = android.view.View.GONE
                            } else {
                                popupBinding.text.setText(R.string.screenshot_image_chat_tip)
                                popupBinding.image.visibility = android.view.View.VISIBLE
                                popupBinding.image.setImageURI(screenshotUri)
                            }
                            // Aligns the popup's right edge with the icon's right edge. Example:
                            // an icon 48 wide and a popup 300 wide give an xOffset of -252.
                            val xOffset = iconView.width - popup.width
                            val offset = popup.offset
                            popup.showAsDropDown(iconView, xOffset, offset)
                            // The Handler is not kept, so this delayed SwitchRunnable cannot be
                            // cancelled from here.
                            Handler(Looper.getMainLooper()).postDelayed(
                                SwitchRunnable(popup, 18),
                                3000L
                            )
                            // The null check on imageChatPopup above depends on this assignment to
                            // block repeat taps.
                            layout.imageChatPopup = popup
                        }
                    }
                } else {
                    // Nothing is queried until the permission activity has run and the user taps
                    // again.
                    val intent = Intent(context, KeyboardImageChatPermissionActivity::class.java)
                    intent.addFlags(268435456)
                    context.startActivity(intent)
                }
            }
        }
    }
}
