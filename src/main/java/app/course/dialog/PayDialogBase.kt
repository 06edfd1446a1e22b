/*
 * Base for subscription dialogs that fixes every subclass's payment channel settings to the shared
 * configuration from PayUtil.
 */
package app.course.dialog

import com.base.subscribe.base.dialog.SubBaseDialog
import com.base.subscribe.bean.PayChanelConfig
import app.pay.PayUtil

public abstract class PayDialogBase : SubBaseDialog() {
    final override fun payChanelConfig(): PayChanelConfig {
        return PayUtil.payChannelConfig
    }
}
