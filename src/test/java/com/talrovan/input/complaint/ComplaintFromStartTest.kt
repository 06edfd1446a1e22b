/*
 * Drives a complaint from the home screen to the server and back: after consent the chat tab opens
 * the complaint page, whose two fields are filled by their hints, and one image slot is filled
 * through a pick result whose content URI the Gallery provider resolves to the file in shot.
 * Submit must follow the phone field, which is emptied and retyped. After submitting, the server's
 * recorded complaints are read by reflection, and the one image URL is fetched over HTTP so its
 * bytes can be compared with the file written at the start.
 */
package com.talrovan.input.complaint

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.talrovan.input.R
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.BackendServer
import start.Screen
import start.ServerTest

/** A complaint from the chat tab's speech page: its text, a phone number and one picked screenshot reach the server. */
@RunWith(RobolectricTestRunner::class)
class ComplaintFromStartTest : ServerTest() {

    /** The gallery's media provider, as the picked image's content URI finds it. */
    class Gallery : ContentProvider() {
        /**
         * Returning true reports the provider as loaded, so resolvers reach it.
         */
        override fun onCreate() = true
        /**
         * Every argument is ignored: any query, for any media id, gives one row whose DATA column
         * is shot's path, so shot must be set before the page resolves its pick.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { addRow(arrayOf(shot.path)) }
        override fun getType(uri: Uri) = "image/png"
        /**
         * Nothing is written through this provider, so inserts give no URI and deletes and updates
         * report zero rows.
         */
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    /**
     * Robolectric removes an intent from the started queue as it hands it over, so the one seen
     * inside the condition is kept in next rather than asked for again.
     */
    private fun nextStarted(from: Activity): Intent? {
        var next: Intent? = null
        Screen.settle(10) { shadowOf(from).nextStartedActivity?.also { next = it } != null }
        return next
    }

    @Test
    fun complaintWithAScreenshotReachesTheServer() {
        val app = RuntimeEnvironment.getApplication()
        // Each byte is its index cut to eight bits, so index 300 holds 44; known, non-empty
        // content makes the final byte comparison mean something.
        shot = File(app.cacheDir, "screenshot.png").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        Robolectric.setupContentProvider(Gallery::class.java, "media")
        val home = Screen.homeAfterConsent()
        home.binding.bottomNavigationView.selectedItemId = R.id.action_chat
        Screen.settle(3)
        Screen.findText(app.getString(R.string.complaint_title))!!.performClick()
        val open = nextStarted(home)!!
        assertEquals(ComplaintActivity::class.java.name, open.component?.className)

        val page = Robolectric.buildActivity(ComplaintActivity::class.java, open).setup().get()
        // Each field filled as its words ask.
        fun field(hint: Int) = listOf(R.id.first_input_edit, R.id.second_input_edit)
            .map { page.requireViewById<EditText>(it) }.single { it.hint.toString() == app.getString(hint) }
        // Fields are matched by hint, so the order of the two edit views does not matter; single
        // throws if no field or both fields carry the hint.
        field(R.string.complaint_content_hint).setText("AI 回复含有辱骂的话")
        field(R.string.complaint_phone_hint).setText("13800138000")
        // Granted before the image slot is tapped, so the tap goes on to the picker.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        page.requireViewById<ViewGroup>(R.id.image_container).getChildAt(0).performClick()
        val pick = shadowOf(page).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // The media id is arbitrary because Gallery.query ignores the URI.
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK,
            Intent().setData(Uri.parse("content://media/external/images/media/7")))
        val submit = page.requireViewById<View>(R.id.submit_text)
        assertTrue(submit.isEnabled)
        // An erased phone number takes submit away until it is typed again.
        field(R.string.complaint_phone_hint).setText("")
        assertFalse(submit.isEnabled)
        field(R.string.complaint_phone_hint).setText("13800138000")
        assertTrue(submit.isEnabled)
        submit.performClick()
        // The result of settle is asserted, so a page that never finishes fails here.
        assertTrue(Screen.settle(10) { page.isFinishing })

        // The stand-in server keeps what it was sent; the image URL serves the picked file back.
        val state = BackendServer::class.java.getDeclaredField("state").apply { isAccessible = true }.get(null)
        val complaints = state.javaClass.getDeclaredField("complaints").apply { isAccessible = true }.get(state) as List<*>
        // single requires exactly one recorded complaint, so a repeated submit would fail.
        val complaint = complaints.single() as com.google.gson.JsonObject
        assertEquals("AI 回复含有辱骂的话", complaint["content"].asString)
        assertEquals("13800138000", complaint["phoneNumber"].asString)
        val url = complaint["imgUrls"].asJsonArray.single().asString
        // A blocking request on the test thread; the body is read whole as bytes.
        val served = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().body!!.bytes()
        assertArrayEquals(shot.readBytes(), served)
    }
}

/**
 * Top-level because Robolectric creates Gallery itself, so the file cannot be handed to it;
 * reading it before it is set throws.
 */
private lateinit var shot: File
