package app.viewmodel

import app.ad.prefs.AdPrefs
import checkin.CheckInInfoLoader
import checkin.CheckInManager
import checkin.recheckFlow
import app.checkin.CheckInDateAndState
import app.checkin.CheckInEvent
import app.checkin.CheckInState
import com.talrovan.input.member.checkin.data.model.RecheckInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the check-in action for the selected day and publishes the result to loadingState. Today
 * loads info, a past recheckable day rechecks, anything else yields Failed.
 */
internal suspend fun CheckInViewModel.syncCheckInAction() {
    val targetStatus = statusLiveData.value ?: return

    val initialResult: CheckInEvent = when {
        targetStatus.date.isEqual(today) -> {
            if (BaseCheckInViewModel.canCheckIn()) {
                withContext(Dispatchers.IO) { CheckInInfoLoader.execute() }
            } else {
                CheckInEvent.Failed
            }
        }

        targetStatus.date.isBefore(today) -> {
            CheckInManager.checkInState?.takeIf { it.canRecheck() }?.let {
                val quota = CheckInManager.currentInfo?.replacementAdNum
                if (AdPrefs.getAdConfig().incentiveAd.isOpen && quota != null && quota > 0) {
                    // -1 means unset. A stored count above the quota is capped, so quota 3 with
                    // adLeftCount 5 or -1 gives 3.
                    if (adLeftCount == -1 || adLeftCount > quota) {
                        adLeftCount = quota
                    }
                    selectedIndex = quota
                    userProfile = targetStatus
                    // A positive count returns Progress so ads are watched before the recheck.
                    if (adLeftCount > 0) {
                        CheckInEvent.Progress(quota - adLeftCount, quota)
                    } else {
                        // Ads used up: recheck directly and clear the ad bookkeeping on success.
                        recheck(targetStatus).also { result ->
                            if (result == CheckInEvent.Joined) {
                                adLeftCount = -1
                                saveAdCount()
                                selectedIndex = -1
                                userProfile = null
                            }
                        }
                    }
                } else {
                    recheck(targetStatus)
                }
            } ?: CheckInEvent.Failed
        }

        else -> CheckInEvent.Failed
    }

    // Only Joined marks the day checked in. Other results leave its state unchanged.
    if (initialResult == CheckInEvent.Joined) {
        targetStatus.state = CheckInState.CHECKED_IN
    }

    loadingState.value = initialResult
}

private suspend fun CheckInViewModel.recheck(status: CheckInDateAndState): CheckInEvent {
    val dateString = status.date.format(dateFormatter)
    val recheckInfo = RecheckInfo(dateString)
    return withContext(Dispatchers.IO) { recheckFlow(recheckInfo) }
}
