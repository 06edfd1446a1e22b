/*
 * Clears the check-in view model's loading state to null when invoked.
 */
package app.viewmodel


class ResetLoadingStateTask(private val viewModel: CheckInViewModel) {

    suspend operator fun invoke() {
        viewModel.loadingState.value = null
    }
}
