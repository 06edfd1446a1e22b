/*
 * Shows an image together with one chat item, using a chat fragment for analysis items and a
 * preview fragment for every other kind. The image URI and parcelled message state arrive as
 * intent extras and are handed unchanged to the chosen fragment as arguments under the same keys.
 * If either extra is missing, the activity finishes without showing anything.
 */
package com.talrovan.input.imagechat.ui

import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import app.base.BaseActivity
import app.imagechat.ui.ImageChatFragment
import app.imagechat.ui.ImagePreviewFragment
import app.parcel.ChatItemKind
import app.parcel.ParcelableMessageState
import com.talrovan.input.R

class ImageChatActivity : BaseActivity() {

    override fun shouldPadStatusBar() = false
    override fun shouldPadNavigationBar() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_chat)

        val imageUri = intent?.getParcelableExtra<Uri>("image_uri")
        
        @Suppress("DEPRECATION")
        val chatItem = intent?.getParcelableExtra<ParcelableMessageState>("chat_item")
        
        if (imageUri == null || chatItem == null) {
            finish()
            return
        }

        // Only ANALYSIS selects ImageChatFragment; every other type falls through to
        // ImagePreviewFragment.
        val fragment = if (chatItem.type == ChatItemKind.ANALYSIS) {
             ImageChatFragment()
        } else {
             ImagePreviewFragment()
        }
        
        fragment.arguments = bundleOf(
            "image_uri" to imageUri,
            "chat_item" to chatItem
        )

        // After re-creation the fragment manager restores the existing fragment itself.
        if (savedInstanceState != null) return

        supportFragmentManager.beginTransaction()
            .add(R.id.imageChatContainer, fragment)
            .commit()
    }
}
