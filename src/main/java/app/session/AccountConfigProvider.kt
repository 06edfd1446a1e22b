package app.session

import android.content.Context
import android.content.SharedPreferences
import app.context.AppContext
import app.event.EventBus
import app.event.ReportEvent

// 配置提供者，负责创建SharedPreferences实例
internal object AccountConfigProvider {

    /**
     * UserSession installs this as AdPrefs.callback; it only posts a report event.
     */
    internal val clearSessionAction: () -> Unit = {
        EventBus.post(ReportEvent(7))
    }


    /**
     * Each call looks up the preferences by name. UserSession keeps the first result.
     */
    internal val accountPrefsGetter: () -> SharedPreferences = {
        AppContext.get().getSharedPreferences("account_config", Context.MODE_PRIVATE)
    }
}
