/*
 * Processes the fragment's current character list in a coroutine and reports the outcome with a
 * toast. ListProcessingLambda runs in an async job. LoadingDelayLambda is launched alongside it
 * and is given that pending result. Once the result arrives, the loading job is cancelled and
 * joined, and then a toast is chosen by ChatError; only SUCCESS also finishes the host activity.
 */
package app.tts.settings

import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import garmeren.ChatError
import garmeren.UserChatInfoManager
import norvaren.CharacterListAdapter

class ResultToastCoroutine(private val fragment: RoleSelectFragment) {

    suspend fun run(coroutineScope: CoroutineScope) {
        // The reference check drops the adapter's sentinel entry, the single lazy instance, so
        // only real items reach ListProcessingLambda.
        val currentList = fragment.adapter.differ.currentList.filter { it !== CharacterListAdapter.sentinelLazy.value }
        val result = coroutineScope.async {
            ListProcessingLambda(currentList).run()
        }
        val loadingJob = coroutineScope.launch {
            LoadingDelayLambda(result, fragment).run()
        }
        val saveResult = result.await()
        // Joining after the cancel waits until the loading job has fully stopped, so it cannot
        // still be running when the toast appears or the activity finishes.
        loadingJob.cancelAndJoin()
        when (saveResult as ChatError) {
            ChatError.SUCCESS -> {
                Toast.makeText(
                    fragment.requireContext(),
                    2131952847,
                    Toast.LENGTH_SHORT
                ).show()
                fragment.activity?.finish()
            }

            ChatError.NETWORK_ERROR -> {
                Toast.makeText(
                    fragment.requireContext(),
                    2131952479,
                    Toast.LENGTH_SHORT
                ).show()
            }

            ChatError.UNKNOWN_ERROR -> {
                Toast.makeText(
                    fragment.requireContext(),
                    2131952846,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
