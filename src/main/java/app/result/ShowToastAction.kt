/*
 * Shows a short toast with one fixed string resource over the history activity.
 */
package app.result

import android.widget.Toast
import com.talrovan.input.character.customize.history.CharacterCustomizeHistoryActivity

class ShowToastAction(private val activity: CharacterCustomizeHistoryActivity) {
    fun showToast() {
        Toast.makeText(activity, 2131951792, Toast.LENGTH_SHORT).show()
    }
}
