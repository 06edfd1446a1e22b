package callback

import com.talrovan.input.pay.LoginActivity
import login.PromotionPlanListener

/** Hands HwLoginFrag the LoginActivity it runs in (its login mode and its result listener). */
class ActivityLoginCallback(val activity: LoginActivity) : PromotionPlanListener
