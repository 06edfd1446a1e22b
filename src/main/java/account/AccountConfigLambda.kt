/*
 * Function object whose call depends on its id: id 0 posts a ReportTask event and returns Unit,
 * while any other id returns the account_config preferences.
 */
package account

import android.content.Context
import event.EventBus
import app.context.AppContext as StringResolver

class AccountConfigLambda(
    private val id: Int,
) : () -> Any {
    companion object {
        @JvmStatic
        val getInstance = AccountConfigLambda(0)

        @JvmStatic
        val getInstance2: AccountConfigLambda = AccountConfigLambda(1)

    }
    override fun invoke(): Any {
        return when (id) {
            0 -> {
                EventBus.post(ReportTask(2))
                Unit
            }
            else -> StringResolver.appContext.getSharedPreferences("account_config", Context.MODE_PRIVATE)
        }
    }
}
