/*
 * Shows a long toast asking the user to retry a failed save.
 */
package app.character

import android.widget.Toast
import androidx.fragment.app.Fragment

class SaveFailedToastTask(private val fragment: Fragment) {
    suspend fun run() {
        Toast.makeText(fragment.requireContext(), "保存失败，请重试", Toast.LENGTH_LONG).show()
    }
}
