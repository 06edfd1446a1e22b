package app.viewmodel

import checkinmodel.Ready

internal suspend fun CheckInViewModel.resetLoadingState() {
    // Ready replaces whatever result was published before.
    loadingState.value = Ready
}
