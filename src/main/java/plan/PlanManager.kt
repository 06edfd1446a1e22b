/*
 * Chooses which subscription screen to show from a plan-type-to-code map fetched through PaySdk.
 * Both resolvers share fetchJob, planCodeMap and the "plan_config" preferences. A caller that
 * finds a fetch running awaits it; otherwise a new fetch starts only if the stored timestamp is at
 * least five minutes old. Each resolver waits at most one second, then reads its own key from
 * memory, then from preferences, defaulting to "PLAN1".
 */
package plan

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.core.content.edit
import app.context.AppContext
import com.tools.pay.PaySdk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import app.network.NetworkUtils
import app.subscribe.ui.BannerRetainDialog
import app.subscribe.ui.BaseSubscribeFragment
import app.subscribe.ui.MemberBenefitsFragment
import app.subscribe.ui.MemberPayFragment
import app.subscribe.ui.ProductListFragment

object PlanManager {
    /**
     * Opened lazily, so the app context is requested only on first use; holds each fetched plan
     * code under its plan-type key, plus the update timestamp.
     */
    private val prefs: SharedPreferences by lazy {
        AppContext.getAppContext().getSharedPreferences("plan_config", Context.MODE_PRIVATE)
    }
    /**
     * Last fetch started by either resolver; its isActive check lets concurrent callers share one
     * request instead of starting a second.
     */
    private var fetchJob: Deferred<Unit>? = null
    /**
     * Not tied to any caller, so a fetch keeps running after a caller's one-second timeout cancels
     * its await, and it can still fill the cache for later calls.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    /**
     * In-memory copy of the last fetched map; it stays null until a fetch gets a non-null group,
     * and it is written from the IO fetch.
     */
    var planCodeMap: Map<String, String>? = null

    /**
     * 有网络且距上次更新超过5分钟时，从服务器拉取功能套餐配置并缓存
     * 优先使用内存中的配置，其次使用本地缓存，超时1秒或无配置时使用 PLAN1
     */
    suspend fun resolvePrimaryPlan(): BaseSubscribeFragment<*> {
        val plan = withContext(Dispatchers.Main) {
                // On timeout the block yields null and the result becomes "PLAN1", ignoring any
                // cached code; the fetch itself is not cancelled.
                withTimeoutOrNull(1000) {
                    if (NetworkUtils.hasInternetConnection()) {
                        if (fetchJob?.isActive == true) {
                            fetchJob?.await()
                        } else {
                            val currentTime = System.currentTimeMillis()
                            val lastUpdateTime = prefs.getLong("key_plan_config_update_time", 0L)
                            // Fetches when the stored time is not in the past, as after a clock
                            // change, or is at least 300000 ms old; the default 0 forces a first
                            // fetch. Example: stored 1,000,000 and now 1,200,000 give 200,000, so
                            // there is no fetch and the cache is used.
                            if (lastUpdateTime >= currentTime || currentTime - lastUpdateTime >= 5 * 60 * 1000) {
                                fetchJob = coroutineScope.async(Dispatchers.IO) {
                                    val planResponse = PaySdk.queryFunctionalPlan()
                                    val code = planResponse?.code
                                    val functionalPlanGroup = PaySdk.queryFunctionalPlanGroup()
                                    // If the group is null nothing changes, the timestamp
                                    // included, so the next call fetches again.
                                    functionalPlanGroup?.let {
                                        planCodeMap = it.planTypeToCodeMap
                                        // An empty map still replaces planCodeMap but writes
                                        // nothing, leaving older stored codes as the fallback;
                                        // stored keys are never removed.
                                        planCodeMap?.takeIf { it.isNotEmpty() }?.let { map ->
                                            prefs.edit {
                                                map.forEach { (key, value) ->
                                                    putString(key, value)
                                                }
                                            }
                                        }
                                        prefs.edit {
                                            putLong("key_plan_config_update_time", System.currentTimeMillis())
                                        }
                                        Log.d(
                                            "FunctionPlanManager",
                                            "MEMBER_FRAGMENT_1 fetchPlan: ${planCodeMap?.get("JZFQSHMBHC")}"
                                        )
                                        Log.d(
                                            "FunctionPlanManager",
                                            "MEMBER_FRAGMENT_2 fetchPlan: ${planCodeMap?.get("IOGBCVFEZX")}"
                                        )
                                        Log.d("FunctionPlanManager", "functionalPlanGroup code: $code")
                                    }
                                }
                                fetchJob?.await()
                            }
                        }
                    }
                    // Memory map first; a key missing there falls back to the stored code, then to
                    // "PLAN1".
                    planCodeMap?.get("JZFQSHMBHC")
                        ?: prefs.getString("JZFQSHMBHC", "PLAN1")
                } ?: "PLAN1"
        }
        // Only "PLAN2" selects the product list; any other code falls back to the benefits screen.
        return when (plan) {
            "PLAN1" -> MemberBenefitsFragment()
            "PLAN2" -> ProductListFragment()
            else -> MemberBenefitsFragment()
        }
    }

    /**
     * Same flow as resolvePrimaryPlan, sharing its fetch and cache, but reads key IOGBCVFEZX and
     * chooses between the retain dialog and the pay screen.
     */
    suspend fun resolveSecondaryPlan(): BaseSubscribeFragment<*> {
        val plan = withContext(Dispatchers.Main) {
            withTimeoutOrNull(1000) {
                if (NetworkUtils.hasInternetConnection()) {
                    if (fetchJob?.isActive == true) {
                        fetchJob?.await()
                    } else {
                        val currentTime = System.currentTimeMillis()
                        val lastUpdateTime = prefs.getLong("key_plan_config_update_time", 0L)
                        if (lastUpdateTime >= currentTime || currentTime - lastUpdateTime >= 5 * 60 * 1000) {
                            fetchJob = coroutineScope.async(Dispatchers.IO) {
                                val planResponse = PaySdk.queryFunctionalPlan()
                                val code = planResponse?.code
                                val functionalPlanGroup = PaySdk.queryFunctionalPlanGroup()
                                functionalPlanGroup?.let {
                                    planCodeMap = it.planTypeToCodeMap
                                    planCodeMap?.takeIf { it.isNotEmpty() }?.let { map ->
                                        prefs.edit {
                                            map.forEach { (key, value) ->
                                                putString(key, value)
                                            }
                                        }
                                    }
                                    prefs.edit {
                                        putLong("key_plan_config_update_time", System.currentTimeMillis())
                                    }
                                    Log.d(
                                        "FunctionPlanManager",
                                        "MEMBER_FRAGMENT_1 fetchPlan: ${planCodeMap?.get("JZFQSHMBHC")}"
                                    )
                                    Log.d(
                                        "FunctionPlanManager",
                                        "MEMBER_FRAGMENT_2 fetchPlan: ${planCodeMap?.get("IOGBCVFEZX")}"
                                    )
                                    Log.d("FunctionPlanManager", "functionalPlanGroup code: $code")
                                }
                            }
                            fetchJob?.await()
                        }
                    }
                }
                planCodeMap?.get("IOGBCVFEZX")
                    ?: prefs.getString("IOGBCVFEZX", "PLAN1")
            } ?: "PLAN1"
        }
        // Only "PLAN2" gives MemberPayFragment; anything else, including the timeout default,
        // gives BannerRetainDialog.
        return when (plan) {
            "PLAN1" -> BannerRetainDialog()
            "PLAN2" -> MemberPayFragment()
            else -> BannerRetainDialog()
        }
    }
}
