/*
 * Boolean supplier returning UserSession.isForeverVipOrTest(); kind is stored but never read, so
 * both companion instances answer alike.
 */
package app.subscribe.ui

import app.session.UserSession

class FlagCheckLambda(val kind: Int) : Function0<Boolean> {
    override operator fun invoke(): Boolean {
        return UserSession.isForeverVipOrTest()
    }

    companion object {
        val ZERO_CHECK = FlagCheckLambda(0)
        val ONE_CHECK = FlagCheckLambda(1)
    }
}
