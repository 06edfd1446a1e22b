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
}
