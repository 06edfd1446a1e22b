package app.viewmodel

import app.ad.prefs.AdPrefs
import checkin.CheckInInfoLoader
import checkin.CheckInManager
import checkin.RecheckFlow
import checkinmodel.AdQuota
import app.checkin.CheckInDateAndState
import checkinmodel.CheckInResult
import checkinmodel.CheckInState
import checkinmodel.Idle
import checkinmodel.Success
import com.talrovan.input.member.checkin.data.model.RecheckInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the check-in action for the selected day and publishes the result to loadingState. Today
 * loads info, a past recheckable day rechecks, anything else yields Idle.
 */
internal suspend fun CheckInViewModel.syncCheckInAction() {
    val targetStatus = statusLiveData.value ?: return

    val initialResult: CheckInResult = when {
        targetStatus.date.isEqual(today) -> {
            if (canCheckIn()) {
                withContext(Dispatchers.IO) { CheckInInfoLoader.load() }
            } else {
                Idle
            }
        }

        targetStatus.date.isBefore(today) -> {
            CheckInManager.checkInState?.takeIf { it.canRecheck() }?.let {
                val quota = CheckInManager.currentInfo?.replacementAdNum
                if (AdPrefs.adConfig.incentiveAd.isOpen && quota != null && quota > 0) {
                    // -1 means unset. A stored count above the quota is capped, so quota 3 with
                    // adLeftCount 5 or -1 gives 3.
                    if (adLeftCount == -1 || adLeftCount > quota) {
                        adLeftCount = quota
                    }
                    selectedIndex = quota
                    userProfile = targetStatus
                    // A positive count returns AdQuota so ads are watched before the recheck.
                    if (adLeftCount > 0) {
                        AdQuota(quota, adLeftCount)
                    } else {
                        // Ads used up: recheck directly and clear the ad bookkeeping on success.
                        recheck(targetStatus).also { result ->
                            if (result is Success) {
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
            } ?: Idle
        }

        else -> Idle
    }

    // Only Success marks the day checked in. Other results leave its state unchanged.
    if (initialResult is Success) {
        targetStatus.state = CheckInState.CHECKED_IN
    }

    loadingState.value = initialResult
}

private suspend fun CheckInViewModel.recheck(status: CheckInDateAndState): CheckInResult {
    val dateString = status.date.format(dateFormatter)
    val recheckInfo = RecheckInfo(dateString)
    return withContext(Dispatchers.IO) { RecheckFlow.run(recheckInfo) }
}
