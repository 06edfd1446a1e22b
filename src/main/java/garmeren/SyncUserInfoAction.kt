/*
 * Waits for any pending character load, then runs a full user info sync.
 */
package garmeren

class SyncUserInfoAction {

    suspend fun run() {
        UserChatInfoManager.characterLoadJob?.join()

        UserChatInfoManager.syncAllUserInfo(true, true)
    }
}
