/*
 * Supplies a new UserInfoSp on every call, as a no-argument function.
 */
package app.callbacks

import com.base.subscribe.sp.UserInfoSp

object UserInfoSpProvider : Function0<UserInfoSp> {

    override fun invoke(): UserInfoSp = UserInfoSp()
}
