package app.viewmodel

import app.checkin.CheckInEvent

internal suspend fun CheckInViewModel.quotaDecrement() {
    // The new count is saved before Progress republishes it.
    adLeftCount--
    saveAdCount()
    loadingState.value = CheckInEvent.Progress(selectedIndex - adLeftCount, selectedIndex)
}
