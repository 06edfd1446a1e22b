/*
 * Shows a long save-failure toast and clears `finished`, so the result screen reports failure.
 */
package app.character

import android.widget.Toast

internal fun CharacterGenerateFragment.saveFailedToast() {
        Toast.makeText(
            requireContext(),
            "保存失败，请重试",
            Toast.LENGTH_LONG
        ).show()
        finished = false
    }
