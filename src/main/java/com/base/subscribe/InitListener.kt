package com.base.subscribe

import androidx.annotation.Keep
import analytics2.PromotionPlan

/**
 * Kept by name through shrinking; implementers must provide all three callbacks.
 */
@Keep
interface InitListener {
    fun onPromotionPlanLoaded(plan: PromotionPlan)
    fun initOaId()
    fun initAntiFraud()

    /** Whether the VIP state is checked through the XH service; no by default. */
    fun isCheckVipByXHService(): Boolean = false

    fun isLogin(): Boolean = UserManager.isLogin()
}
