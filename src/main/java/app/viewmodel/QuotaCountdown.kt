/*
 * Publishes the stored count to resultEvent, saving each step so a later call resumes where it
 * stopped.
 */
package app.viewmodel

import androidx.core.content.edit
import kotlinx.coroutines.delay
import app.prefs.PreferenceHelper

// Counts the stored quota down to 2, one step per second, persisting each value.
internal suspend fun CountdownViewModel.runQuotaCountdown() {
    var n = PreferenceHelper.getPreferences().getInt("check_in_quota_count", -1)
    // A missing key falls back to 23, which publishes 22 values, from 23 down to 2.
    if (n == -1) {
        n = 23
    }

    // A count of 2 or less is published once and not saved.
    if (n <= 2) {
        resultEvent.value = n
        return
    }

    var currentCount = n
    while (currentCount > 1) {
        resultEvent.value = currentCount
        val currentCountValue = currentCount
        PreferenceHelper.getPreferences().edit { putInt("check_in_quota_count", currentCountValue) }
        delay(1000L)
        currentCount--
    }
}
