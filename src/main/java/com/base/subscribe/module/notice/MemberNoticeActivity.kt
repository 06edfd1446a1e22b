package com.base.subscribe.module.notice

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.base.subscribe.R

/** The member notice page: what opening the membership and its auto-renewal mean. */
class MemberNoticeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_notice)
        requireViewById<View>(R.id.member_notice_back).setOnClickListener { handleClick(this, it) }
    }

    companion object {
        /** The back button closes the page. */
        @JvmStatic
        fun handleClick(activity: MemberNoticeActivity, v: View) {
            activity.finish()
        }
    }
}
