/*
 * Hosts the SMS login navigation graph in a NavHostFragment. While alive, the activity sits in
 * PendingCallbacks.items, and a call to its onListener finishes it.
 */
package com.callaren.phonelogin.page

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import lorderen.PendingCallbacks

/** SMS login: the phone number page, then the code page (res/xml/pl_nav_note_login). */
class PlNoteLoginActivity : AppCompatActivity(), PendingCallbacks.Listener {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so the views built from here on take
        // PhoneLoginHelper's style.
        setTheme(PhoneLoginHelper.mPhoneStyleRes)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pl_activity_note_login)
        PendingCallbacks.items.add(this)
        // The host is added only on first creation; after recreation the fragment manager restores
        // it, and adding it again would stack a second host.
        if (savedInstanceState == null) {
            val host = NavHostFragment.create(R.xml.pl_nav_note_login)
            supportFragmentManager.beginTransaction()
                .replace(R.id.plNavHost, host)
                .setPrimaryNavigationFragment(host)
                .commitNow()
        }
    }

    override fun onListener() {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing itself here keeps the shared list from holding this activity after it is
        // destroyed.
        PendingCallbacks.items.remove(this)
    }

    companion object {
        /** from: 4 after the one-key login failed, 6 from its "other number" button. */
        fun start(activity: Context?, from: Int = 0) {
            // A null context falls back to the application, which is why the flag below is needed.
            val context = activity ?: PhoneLoginHelper.application
            context.startActivity(Intent(context, PlNoteLoginActivity::class.java).apply {
                putExtra("from", from)
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
    }
}
