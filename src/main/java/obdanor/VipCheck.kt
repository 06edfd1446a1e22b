package obdanor

import account.AccountManager
import kotlin.jvm.internal.Lambda

class VipCheck : Lambda<Boolean>(1), (Int) -> Boolean {
    // The first two positions are always shown; later ones require VIP.
    override fun invoke(position: Int): Boolean {
        if (position < 2) {
            return true
        }
        return AccountManager.isAnyVip()
    }

    companion object {
        /**
         * VipCheck holds no state, so this one shared instance is enough.
         */
        val instance = VipCheck()
    }
}
