/*
 * Waits for the previous remote login job, then launches one that syncs all user info once
 * character loading finishes.
 */
package garmeren

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun InitUserInfoJob(scope: CoroutineScope) {
    UserChatInfoManager.remoteLoginJob?.join()
    UserChatInfoManager.remoteLoginJob = scope.launch {
        UserChatInfoManager.characterLoadJob?.join()
        UserChatInfoManager.syncAllUserInfo(false, true)
    }
}
