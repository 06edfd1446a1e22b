/*
 * Does its work only when activity.pendingFlag is set, which HomeActionHandler and HomeTaskRunner
 * do before scheduling this call. It shows the pending rewarded dialog if it is not attached yet
 * and logs a display event. It then restyles the dialog and picks its subtitle and title from
 * isRewarded and from IncentiveAdManager's state. Last it sets the limit flag and refreshes the
 * views. The flag is always cleared at the end, so a later call without a new request does
 * nothing.
 */
package valdenia

import app.ad.prefs.AdPrefs
import analytics.AnalyticsEvent2
import app.context.AppContext
import com.talrovan.input.R
import com.talrovan.input.home.HomeActivity
import analytics.report.IncentiveAdManager
import analytics.report.DateFormats
import tracking.Analytics
import app.util.KeyboardLayoutUtils

// Shows the rewarded-ad dialog if needed and refreshes its texts for the current reward state.
suspend fun updateRewardDialog(
    activity: HomeActivity,
    isRewarded: Boolean
) {

    if (activity.pendingFlag) {

        if (!activity.isFinishing) {

            val currentPopup = activity.pendingRewardedAd

            // Showing only when the dialog isn't attached keeps repeat calls from adding it twice.
            if (currentPopup == null || !currentPopup.isAdded) {

                activity.pendingRewardedAd?.let { rewardedDialog ->

                    val fragmentManager = activity.supportFragmentManager

                    with(KeyboardLayoutUtils) {
                        rewardedDialog.showDialogSafely(fragmentManager, "SubIncentiveVipDialog")
                    }
                }

                val event = AnalyticsEvent2.PAY_SHOW_UMENG

                event.setParams(mapOf("source" to "RewardedAD_state_popups"))

                Analytics.v(event)
            }
        }

        // The texts are updated outside the finishing check, so they change even while the
        // activity is finishing.
        val rewardedDialog = activity.pendingRewardedAd

        if (rewardedDialog != null) {

            rewardedDialog.titleTextSize =
                AppContext.appContext.resources.getDimension(
                    R.dimen.text_m
                )

            rewardedDialog.textColor =
                AppContext.getColor(
                    R.color.black
                )

            // With isRewarded false the dialog gets the default prompt texts, as set by
            // HomeTaskRunner's failure path.
            if (!isRewarded) {

                rewardedDialog.subtitle =
                    AppContext.getString(
                        R.string.rewarded_dialog_subtitle_show
                    )

                rewardedDialog.title =
                    AppContext.getString(
                        R.string.user_read_long_or_rewarded
                    )
            } else {

                // The timer starts before consumeIncentiveAd; false from it gives a title with an
                // end time, true gives one with the remaining-time text.
                IncentiveAdManager.startIncentiveTimer()

                val isOver =
                    IncentiveAdManager.consumeIncentiveAd()

                if (!isOver) {

                    rewardedDialog.subtitle =
                        AppContext.getString(
                            R.string.rewarded_dialog_subtitle_
                        )

                    val startTime =
                        AdPrefs.getIncentiveStartTime()

                    // The title shows start plus expiration: start 1000 and expiration 600 pass
                    // 1600 to format.
                    val expireTime =
                        AdPrefs.getIncentiveExpirationTime()

                    rewardedDialog.title =
                        AppContext.getFormattedString(
                            R.string.rewarded_dialog_title_time,

                            DateFormats.formatTime(
                                expireTime + startTime
                            )
                        )
                } else {

                    rewardedDialog.subtitle =
                        AppContext.getString(
                            R.string.rewarded_dialog_subtitle_
                        )

                    val rewardTimeText =
                        IncentiveAdManager.remainingTimeText()

                    rewardedDialog.title =
                        AppContext.getFormattedString(
                            R.string.user_read_long_or_rewarded_rewarded_time,

                            rewardTimeText
                        )
                }
            }

            // The limit counts as reached when the stored count is zero or negative.
            rewardedDialog.isLimitReached =
                AdPrefs.getIncentiveAdNumber() <= 0

            // Views are refreshed once, after every field is set, so the dialog never shows a mix
            // of old and new texts.
            rewardedDialog.refreshViews()
        }
    }

    // The flag is cleared even when no dialog existed, so the next update needs a fresh request.
    activity.pendingFlag = false
}
