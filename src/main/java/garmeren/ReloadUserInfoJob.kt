/*
 * Syncs all user info after character loading finishes and returns the sync's result.
 */
package garmeren

internal suspend fun ReloadUserInfoJob(): Any? {
    UserChatInfoManager.characterLoadJob?.join()
    return UserChatInfoManager.syncAllUserInfo(false, true)
}
