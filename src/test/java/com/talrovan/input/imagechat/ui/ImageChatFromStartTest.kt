/*
 * Walks home's image-chat tab from a plan row through an SMS login and the photo picker to
 * ImageChatActivity's replies. The first tap on the plan starts the login, which SmsLogin
 * completes; the second tap starts the picker.
 */
package com.talrovan.input.imagechat.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talrovan.input.R
import imagechat.Jobs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.Screen
import start.SmsLogin
import start.ServerTest

/** Home's image-chat tab, a plan, the login it asks for, the photo picker, then the replies. */
@RunWith(RobolectricTestRunner::class)
class ImageChatFromStartTest : ServerTest() {

    @Test
    fun aPhotoPickedOnTheImageChatTabComesBackWithReplies() {
        val home = Screen.homeAfterConsent()
        home.binding.bottomNavigationView.selectedItemId = R.id.action_im
        Screen.settle(2)
        val plan = home.getString(R.string.image_chat_plan_reply_title)
        // A user without a pay account logs in first.
        (Screen.findText(plan)!!.parent as View).performClick()
        // Jobs.waitFor supplies the intent the first tap started, and SmsLogin.run's result is
        // asserted.
        assertTrue(SmsLogin.run(Jobs.waitFor { shadowOf(home).nextStartedActivity }, "13600136000"))
        (Screen.findText(plan)!!.parent as View).performClick()

        val pick = shadowOf(home).nextStartedActivity
        // The picked image URI comes back as the picker's result, which starts the chat page.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Jobs.pickedImage("photo.png")))
        val chat = shadowOf(home).nextStartedActivity
        assertEquals(ImageChatActivity::class.java.name, chat.component?.className)
        val activity = Robolectric.buildActivity(ImageChatActivity::class.java, chat).setup().get()
        val replies = activity.requireViewById<RecyclerView>(2131363924)
        // Replies arrive asynchronously, so the list is polled for up to 20 before its first row's
        // text is checked.
        assertTrue(Screen.settle(20) { replies.childCount > 0 })
        assertTrue((replies.getChildAt(0).requireViewById<TextView>(2131362300)).text.isNotBlank())

        // The tab's pick button opens the photo picker as the plan did.
        (home.getVisibleFragment() as app.chat.ui.ImageChatFragment).binding.pickButton.performClick()
        // The tab's own button must start an intent with the same action as the picker started
        // from the plan.
        assertEquals(pick.action, shadowOf(home).nextStartedActivity?.action)
    }
}
