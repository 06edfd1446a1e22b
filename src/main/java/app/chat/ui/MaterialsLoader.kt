/*
 * Fetches materials with argument 2 on the main thread; when a result comes back, the keyboard
 * tutorial is played from it.
 */
package app.chat.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun IntimacyFragment.loadMaterials() {
    val materials = withContext(Dispatchers.Main) { fetchMaterials(2) }
    if (materials != null) {
        withContext(Dispatchers.Main) { playKeyboardTutorial(materials) }
    }
}
