package app.viewmodel


internal suspend fun CheckInViewModel.resetLoadingState() {
    // No event replaces whatever result was published before.
    loadingState.value = null
}
