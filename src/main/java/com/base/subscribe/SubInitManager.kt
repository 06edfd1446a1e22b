/*
 * Keeps the application, the config and the listener from init, sets pay logging from the debug
 * flag, and starts the pay SDK; init must run before getAppContext, since it reads a lateinit
 * field.
 */
package com.base.subscribe

import android.app.Application
import android.content.Context
import com.tools.pay.PaySdk
import com.tools.pay.utils.Logger

/** Sets up the subscription module and the pay SDK under it. */
object SubInitManager {

    private lateinit var appContext: Application
    var config: SubConfig? = null
        private set
    var initListener: InitListener? = null
        private set

    fun init(app: Application, config: SubConfig, listener: InitListener?) {
        appContext = app
        this.config = config
        initListener = listener
        Logger.enable = config.isDebug
        // The push keys reach the SDK only when push is on.
        PaySdk.init(app, config.appKey, if (config.pushEnabled) config.pushConfig else null)
        listener?.initOaId()
        listener?.initAntiFraud()
    }

    fun getAppContext(): Context = appContext
}
