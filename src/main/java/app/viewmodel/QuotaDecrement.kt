package app.viewmodel

import checkinmodel.AdQuota

internal suspend fun CheckInViewModel.quotaDecrement() {
    // The new count is saved before AdQuota republishes it.
    adLeftCount--
    saveAdCount()
    loadingState.value = AdQuota(selectedIndex, adLeftCount)
}
