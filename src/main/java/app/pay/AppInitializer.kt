/*
 * Sets up the anti-fraud SDK and supplies device identifiers to it. initAntiFraud requires a
 * non-empty token from Analytics. It builds an AntiFraudConfig with fixed flags and calls
 * AntiFraudInit.initialize. It starts AntiFraudClient only when a fetched config reports status 1.
 * The DeviceIds getters read their values from OpenId on each call.
 */
package app.pay

import analytics2.AntiFraudConfig
import analytics2.DeviceIds
import analytics2.FunReportSdk
import analytics2.PromotionPlan
import android.app.Application
import android.text.TextUtils
import telmenia.AntiFraudInit
import app.util.OpenId
import com.base.subscribe.InitListener
import report.AntiFraudClient
import report.ReportUtil
import tracking.Analytics
import java.util.ArrayList

internal class AppInitializer(private val app: Application) : DeviceIds, InitListener {
    override fun initAntiFraud() {
        val token = Analytics.getToken(app)
        // TextUtils.isEmpty is true for both null and empty, so either case throws before any
        // config is built and nothing gets initialized.
        if (TextUtils.isEmpty(token)) {
            throw RuntimeException("token 不能为空")
        }
        val config = AntiFraudConfig()
        config.token = token
        config.userId = null
        config.channel = null
        config.extras = ArrayList()
        config.debug = false
        config.reportEnabled = true
        config.testMode = false
        config.processName = null
        config.serverUrl = null
        // The SDK reads device ids through the getters below, on a fresh instance wrapping the
        // same Application.
        config.deviceIds = AppInitializer(app)
        config.logger = null
        config.autoStart = true
        config.listener = null
        AntiFraudInit.initialize(app, config)
        val debugMode = FunReportSdk.debugMode
        val antiFraudResult = ReportUtil.getIbuConfig()
        // A null result or any status other than 1 skips starting the client, although
        // AntiFraudInit has already been initialized.
        if (antiFraudResult != null && antiFraudResult.status == 1) {
            AntiFraudClient.instance.start(app, OpenId.getDeviceId(app), Analytics.getToken(app))
        }
    }

    override fun initOaId() {
        OpenId.initOaId(app) { }
    }

    override fun getAnid(): String {
        return OpenId.getDeviceId(app)
    }

    override fun getOpCode(): String {
        return OpenId.getUID(app)
    }

    override fun getOaid(): String {
        return OpenId.getOpenId(app)
    }

    override fun onPromotionPlanLoaded(plan: PromotionPlan) {

    }
}
