package com.base.subscribe

import com.base.subscribe.sp.SubSharePrefs

/** Whether the user lets the app show pushed messages as notifications. */
object SubPush {
    fun setNotificationSwitch(on: Boolean) {
        SubSharePrefs.instance.putBoolean("notification_switch", on)
    }

    fun getNotificationSwitch(): Boolean = SubSharePrefs.instance.getBoolean("notification_switch", true)
}
