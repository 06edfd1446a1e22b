/*
 * Holds the state of a fetch: its status, its result lists and the current job. Status changes go
 * through setStatus, which calls stateListener on the Main dispatcher only when the value actually
 * changes. scope is lateinit, so it must be assigned before reset or setStatus runs.
 */
package bellevio

import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.ConfirmDialogFragment

class SyncController() {
    lateinit var scope: CoroutineScope
    var currentStatus: ConfirmDialogFragment = ConfirmDialogFragment.INITIAL
    var lastStatus: ConfirmDialogFragment = ConfirmDialogFragment.INITIAL
    var stateListener: (() -> Unit)? = null
    var currentRequest: Job? = null
    val entries = ArrayList<Any>()
    val extraItems = ArrayList<Any>()

    fun reset() {
        if (lastStatus != ConfirmDialogFragment.INITIAL) {
            lastStatus = ConfirmDialogFragment.INITIAL
            scope.launch(Dispatchers.Main) {
            }
        }
        setStatus(ConfirmDialogFragment.INITIAL)
        // Both lists are emptied, and currentRequest is only dropped, not cancelled.
        entries.clear()
        extraItems.clear()
        currentRequest = null
    }

    fun setStatus(newStatus: ConfirmDialogFragment) {
        if (currentStatus != newStatus) {
            currentStatus = newStatus
            // Setting the same status again sends no notification.
            scope.launch(Dispatchers.Main) {
                stateListener?.invoke()
            }
        }
    }
}
