/*
 * No-argument callback chosen by type code. Type 0 shows a short toast, and any other type clears
 * the selected character, which closes the detail view.
 */
package app.character.market

import android.widget.Toast

class ToastOrRetryAction(
    private val activity: CharacterMarketBaseActivity,
    private val type: Int
) : () -> Unit {
    override fun invoke() {
        when(type) {
            0 -> Toast.makeText(activity, 2131951800, Toast.LENGTH_SHORT).show()
            1 -> activity.getViewModel().selectDetail(null)
            else -> activity.getViewModel().selectDetail(null)
        }
    }
}
