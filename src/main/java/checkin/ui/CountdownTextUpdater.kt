/*
 * Updates the countdown dialog's views. Kind 0 shows the consecutive check-in count in the title;
 * any other kind reads the value as remaining milliseconds, shows it as two-digit fields and
 * dismisses the dialog at zero.
 */
package checkin.ui

import com.talrovan.input.R
import java.util.Locale

class CountdownTextUpdater(private val dialog: CountdownDialogFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val intValue = value as Int?
                dialog.binding.titleText.setText(dialog.getString(R.string.congrats_on_consecutive_check_in, intValue))
            }
            else -> {
                val remainingTime = value as Long?
                if (remainingTime == null || remainingTime != 0L) {
                    val longValue = remainingTime!!
                    // Each field keeps only two digits: 125430 ms gives minutes 2, seconds 5 and
                    // 430 % 100 = 30, shown as 02, 05 and 30.
                    val minutes = (longValue / 60000) % 100 // 提取分钟（两位数）
                    val seconds = (longValue % 60000) / 1000 % 100 // 提取秒（两位数）
                    val milliseconds = (longValue % 1000) % 100            // 提取毫秒（两位数）
                    dialog.binding.minutesText.setText(String.format(Locale.ENGLISH, "%02d", minutes))
                    dialog.binding.secondsText.setText(String.format(Locale.ENGLISH, "%02d", seconds))
                    dialog.binding.millisText.setText(String.format(Locale.ENGLISH, "%02d", milliseconds))
                } else {
                    dialog.dismiss()
                }
            }
        }
    }
}
