/*
 * Sets up the app's subscription-payment startup hooks. initAntiFraud configures and starts the
 * reporting SDK, then starts the anti-fraud client only when the reporting config's result equals
 * 1. initOaId asks for a device identifier. The two overrides marked with Keep defer to the
 * interface defaults.
 */
package com.talrovan.input.pay

import android.text.TextUtils
import androidx.annotation.Keep
import analytics.report.ReportSdkInitializer
import analytics2.PromotionPlan
import antifraud.AntiFraudClient
import util.ArgumentUtil
import callback.IdCallback
import com.base.subscribe.InitListener
import com.talrovan.input.InputApp
import logging.Logger2
import payment.NetClientAdapter
import sdk.report.ReportManager
import sdk.report.SdkConfig
import report.ReportUtil

class SubPayInitListener(private val app: InputApp) : InitListener {
    /**
     * Keep stops code shrinking from removing or renaming this override.
     */
    @Keep
    override fun isCheckVipByXHService(): Boolean {
        return super.isCheckVipByXHService()
    }

    @Keep
    override fun isLogin(): Boolean {
        return super.isLogin()
    }

    override fun onPromotionPlanLoaded(plan: PromotionPlan) {
    }

    override fun initAntiFraud() {
        // An empty key throws before any SDK setup happens, so a missing key fails startup loudly
        // instead of half-initializing.
        val appKey = ArgumentUtil.getTK(app)
        val httpClient = NetClientAdapter(app)
        if (TextUtils.isEmpty(appKey)) {
            throw RuntimeException("token \u4e0d\u80fd\u4e3a\u7a7a")
        }
        // An empty list passes no activity classes to the SDK.
        val activityClasses: MutableList<Class<out android.app.Activity>> = mutableListOf()
        val config = SdkConfig()
        config.appKey = appKey
        config.appId = null
        config.callback = null
        config.activityClasses = activityClasses
        config.logEnabled = false
        config.autoTrack = true
        config.useHttps = false
        config.serverUrl = null
        config.configUrl = null
        config.httpClient = httpClient
        config.channel = null

        config.appLogEnabled = true
        config.region = null

        // 初始化SDK
        ReportSdkInitializer.init(app, config)
        val isInitialized: Boolean = ReportManager.initialized
        val ibuConfig = ReportUtil.getIbuConfig()
        // A null config or any result other than 1 skips anti-fraud silently.
        if (ibuConfig != null) {
            val type = ibuConfig.result
            if (type == 1) {
                AntiFraudClient.instance.initialize(
                    app,
                    Logger2.getDeviceId(app),
                    ArgumentUtil.getTK(app)
                )
            }
        }
    }

    override fun initOaId() {
        // The response goes to the new IdCallback.
        Logger2.request(app, IdCallback())
    }
}
