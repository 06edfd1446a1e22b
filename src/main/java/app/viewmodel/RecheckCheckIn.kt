package app.viewmodel

import checkin.recheckFlow
import app.checkin.CheckInDateAndState
import app.checkin.CheckInEvent
import app.checkin.CheckInState
import com.talrovan.input.member.checkin.data.model.RecheckInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CheckInViewModel.recheckCheckIn(item: CheckInDateAndState) {
    val formattedDate = item.date.format(dateFormatter)
    val recheckInfo = RecheckInfo(formattedDate)
    val result = withContext(Dispatchers.IO) {
        recheckFlow(recheckInfo)
    }
    // Only Joined marks the item checked in and resets the ad bookkeeping to unset (-1). A
    // failure is published with the count kept.
    if (result == CheckInEvent.Joined) {
        item.state = CheckInState.CHECKED_IN
        adLeftCount = -1
        saveAdCount()
        selectedIndex = -1
        userProfile = null
    }
    loadingState.value = result
}
