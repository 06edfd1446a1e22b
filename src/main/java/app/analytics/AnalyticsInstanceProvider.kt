/*
 * Supplies the Initializer as a no-argument function. It reads RetainHelper.providerType and, for
 * DEFAULT, returns the AnalyticsInitializer singleton.
 */
package app.analytics

import kotlin.jvm.internal.Lambda
import startup.Initializer

class AnalyticsInstanceProvider(arity: Int) : Lambda<Initializer>(arity), Function0<Initializer> {
    override fun invoke(): Initializer {
        val type = RetainHelper.providerType
        return when (type) {
            AnalyticsProviderType.DEFAULT -> AnalyticsInitializer
        }
    }

    companion object {
        @JvmField
        val instance = AnalyticsInstanceProvider(0)
    }
}
