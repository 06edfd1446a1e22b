/*
 * Gate on a required coin value: 2 or more passes only for VIP users, while lower values such as 0
 * or 1 always pass.
 */
package valtazo

import app.session.UserSession

/** 数值不小于 2 时需要 VIP 身份，否则直接放行 */
class PremiumGateCheck private constructor() : (Int) -> Boolean {
    override fun invoke(requiredCoin: Int): Boolean {
        return if (requiredCoin >= 2) {
            UserSession.isVipUser()
        } else {
            true
        }
    }

    companion object {
        val instance = PremiumGateCheck()
    }
}
