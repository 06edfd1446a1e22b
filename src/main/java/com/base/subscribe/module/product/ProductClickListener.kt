package com.base.subscribe.module.product

import android.content.Intent
import android.provider.Settings
import android.view.View

/**
 * A click handler that holds no target, picked by kind: 5 opens the app's notification settings
 * (the confirm of the renewal-reminder notification dialog), 23 the keyboard's member page; every other kind only takes the tap,
 * so it does not reach the views behind (roots, masks, loading panels).
 */
class ProductClickListener(private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            5 -> {
                val context = v.context
                context.startActivity(Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                    putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                })
            }
            // The keyboard's subscribe text (IntimacyInputView): the keyboard's member page.
            23 -> {
                val context = v.context
                context.startActivity(Intent().setClassName(context, "com.lanvovio.ime.ui.widget.member.KeyboardMemberActivity").apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    putExtra("source", "keyboard_character_chat")
                })
            }
        }
    }
}
