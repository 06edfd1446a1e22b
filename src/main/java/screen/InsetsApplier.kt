package screen

import android.view.View
import androidx.core.view.WindowInsetsCompat

/**
 * Applies window insets to a view; the insets listener of every BaseActivity hands them here.
 */
interface InsetsApplier {
    fun applyInsets(view: View?, insets: WindowInsetsCompat)

    companion object {
        // The inset types that applyInsets pads for.
        val insetTypes = WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars()
    }
}
