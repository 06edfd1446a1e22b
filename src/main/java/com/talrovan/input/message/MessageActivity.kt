/*
 * Shows a message list or a message detail fragment, chosen by the setting_page_name extra, and
 * falls back to the list for any other or missing value.
 */
package com.talrovan.input.message

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.base.BaseActivity
import com.talrovan.input.R
import app.message.list.MessageDetailFragment
import app.message.list.MessageListFragment

class MessageActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_message)
        val pageName = intent.getStringExtra("setting_page_name")
        val fragment: Fragment = when (pageName) {
            "message_list" -> {
                //消息列表
                MessageListFragment()
            }
            "message_detail" -> {
                //消息详情
                val messageId: String = intent.getStringExtra("message_id") ?: return
                // The detail screen needs message_id, which is passed on as a fragment argument;
                // without it onCreate returns before any fragment is added.
                MessageDetailFragment().also {
                    it.arguments = bundleOf("message_id" to messageId)
                }
            }
            else -> MessageListFragment()
        }

        // This runs only on first creation; after a recreation the fragment manager restores the
        // earlier fragment, and the one built above goes unused.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().apply {
            replace(R.id.fragment_container, fragment)
            commit()
        }
    }

}
