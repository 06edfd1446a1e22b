package login

/** The login page's callback that HwLoginFrag is handed; its host is ActivityLoginCallback. */
interface PromotionPlanListener
