/*
 * Delegates to login with a null argument and returns whatever it returns.
 */
package garmeren

@Suppress("INVISIBLE_MEMBER")
internal suspend fun UserRequest.fetchModel() = login(null)
