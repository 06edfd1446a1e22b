package login

/** The host's own loading dialog for the login pages. */
interface LoadingCallback {
    fun showLoading()
    fun hideLoading()
}
