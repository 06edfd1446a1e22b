/*
 * Builds a coroutine block that saves the fragment's current role list in an async task while a
 * launched loading job watches that save. Once the save returns, the loading job is cancelled and
 * joined before any toast shows, and the result's ordinal picks the message.
 */
package miberel

import com.talrovan.input.R
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch

/** 处理当前角色列表，结束后按结果提示 */
fun RoleSettingFragment.saveRoles(): suspend CoroutineScope.() -> Unit = {
    val currentList = adapter.currentList
    val saveResult = async(block = SaveRolesTask(currentList, null))
    val loadingJob = launch(block = ShowLoadingTask(saveResult, this@saveRoles, null))
    val result = saveResult.await()
    loadingJob.cancelAndJoin()
    when (result.ordinal) {
        // Only ordinal 0 finishes the host activity; ordinals 1 and 2 show the network-error and
        // failure toasts and leave the screen open, and any other ordinal shows nothing.
        0 -> {
            Toast.makeText(requireContext(), R.string.save_success_toast, Toast.LENGTH_SHORT).show()
            activity?.finish()
        }
        1 -> Toast.makeText(requireContext(), R.string.network_error_toast, Toast.LENGTH_SHORT).show()
        2 -> Toast.makeText(requireContext(), R.string.save_failed_toast, Toast.LENGTH_SHORT).show()
    }
}
