package com.base.subscribe.manager

import com.base.subscribe.sp.SubSharePrefs

/** Start times of timed offers, by timer tag; -1 when none is kept. */
object ProductDownTimeManager {

    fun getStartTime(tag: String): Long = SubSharePrefs.instance.getLong("down_time_$tag", -1L)

    fun saveStartTime(tag: String, time: Long) = SubSharePrefs.instance.putLong("down_time_$tag", time)

    fun resetStartTime(tag: String) = saveStartTime(tag, -1L)

    /** The offer's interval (hours) has run out since its start. */
    fun isTimeEnd(tag: String, intervalHours: Int): Boolean =
        getStartTime(tag) + intervalHours * 3600000L < System.currentTimeMillis()
}
