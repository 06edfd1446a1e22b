/*
 * Shows a long toast saying this character already exists and cannot be generated again.
 */
package app.character

import android.widget.Toast

internal fun CharacterInfoFragment.duplicateToast() {
        Toast.makeText(requireContext(), "该人设已存在，无法重复生成", Toast.LENGTH_LONG).show()
}
