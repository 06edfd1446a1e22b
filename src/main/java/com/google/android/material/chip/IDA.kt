package com.google.android.material.chip

import android.content.Intent
import android.provider.Settings
import android.widget.CompoundButton
import androidx.core.app.NotificationManagerCompat
import app.prefs.PreferenceHelper
import com.base.subscribe.SubPush
import com.talrovan.input.about.AboutActivity
import com.talrovan.input.about.UserExperiencePlanActivity
import com.talrovan.input.about.UserLogoutActivity

/**
 * Check changes of the switches that register one; kind picks the screen: 1 the about page's push
 * switch, 2 the logout page's agreement box, 3 the user experience plan switch.
 */
class IDA(private val target: Any, private val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            1 -> {
                val activity = target as AboutActivity
                SubPush.setNotificationSwitch(isChecked)
                // Turning pushes on while the system blocks this app's notifications opens its
                // notification settings.
                if (isChecked && !NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
                    activity.startActivity(
                        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                            .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
                    )
                }
            }

            2 -> (target as UserLogoutActivity).userLogoutActivityBinding.labelView.isEnabled = isChecked

            3 -> PreferenceHelper.getPreferences().edit().putBoolean("experience_plan", isChecked).apply()
        }
    }
}
