/*
 * Manages incentive-ad state kept in AdPrefs: consuming an ad lowers a stored count, and starting
 * the timer begins or lengthens a reward period. The stored expiration value is a duration
 * measured from the stored start time, and remainingTimeText adds the two to find the end.
 */
package analytics.report

import androidx.core.content.edit
import app.ad.prefs.AdPrefs
import com.lanvovio.input.R
import kotlin.math.floor
import app.context.AppContext as StringResolver

object IncentiveAdManager {

    fun consumeIncentiveAd(): Boolean {
        val num = AdPrefs.getIncentiveAdNumber()
        if (num > 0) {
            AdPrefs.getPrefs().edit {
                putInt("incentive_ad_number", num - 1)
            }
        }

        // True only when the count now sits one below the configured adNumber; with adNumber 3 and
        // a stored 3, the count drops to 2 and this returns true.
        return AdPrefs.getIncentiveAdNumber() ==
                AdPrefs.getAdConfig().incentiveAd.adNumber - 1
    }

    fun rewardTimeText(): String {
        // Config rewardTime is in minutes, so this value is hours: 90 gives 1.5 and prints "1.5",
        // while 120 gives 2.0 and prints "2".
        val rewardTime = AdPrefs.getAdConfig().incentiveAd.rewardTime / 60.0f
        return if (Math.round(rewardTime) - rewardTime == 0.0f) {
            "${rewardTime.toInt()}"
        } else {
            "$rewardTime"
        }
    }

    fun remainingTimeText(): String {
        val startTime = AdPrefs.getIncentiveStartTime()
        val expirationTime = startTime + AdPrefs.getIncentiveExpirationTime()
        val remainingMillis = expirationTime - System.currentTimeMillis()
        // 剩余分钟数，不足一分钟按一分钟计
        var remainingTime = remainingMillis / 1000 / 60
        // With 3661000 ms left this gives 61, bumped to 62 and shown as 1 hour and 2 minutes; once
        // expired the value is zero or negative and the text stays empty.
        if (remainingTime * 60 * 1000 < remainingMillis) {
            remainingTime++
        }
        val hours = floor((remainingTime / 60).toDouble()).toInt()
        val minutes = remainingTime % 60

        var text = ""
        if (hours > 0) {
            text += (hours.toString() + StringResolver.getString(R.string.hours))
        }
        if (minutes > 0) {
            text += (minutes.toString() + StringResolver.getString(R.string.minutes))
        }

        return text
    }

    fun startIncentiveTimer() {
        if (AdPrefs.isIncentiveActive()) {
            // While a period is active, the reward minutes are added onto the existing duration
            // and the original start time is kept.
            var currentTime = AdPrefs.getIncentiveExpirationTime()
            AdPrefs.setIncentiveExpirationTime(
                AdPrefs.getAdConfig().incentiveAd.rewardTime * 60000 + currentTime
            )
        } else {
            AdPrefs.setIncentiveStartTime(System.currentTimeMillis())
            AdPrefs.setIncentiveExpirationTime(
                (AdPrefs.getAdConfig().incentiveAd.rewardTime * 60000).toLong()
            )
        }
        AdPrefs.getPrefs().edit {
            putBoolean("need_show_incentive_expiration_dialog", true)
        }
    }
}
