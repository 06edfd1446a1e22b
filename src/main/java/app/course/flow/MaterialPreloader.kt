/*
 * Delivers the material list to an optional callback. If MaterialCache.materials is filled, it
 * answers from the cache; otherwise it fetches first. The callback is invoked through
 * CoroutineLauncher.withContext with Dispatchers.Main.
 */
package app.course.flow

import com.talrovan.input.requester.material.model.Materials
import kotlinx.coroutines.Dispatchers
import lorderen.CoroutineLauncher

class MaterialPreloader(
    private val block: ((Materials?) -> Unit)?
) {
    suspend fun preload() {
        if (MaterialCache.materials != null) {
            CoroutineLauncher.withContext(Dispatchers.Main) {
                MaterialConsumer(block).notifyCallback()
            }
            return
        }
        // The fetch result is stored even when null, so the callback then receives null and a
        // later preload fetches again.
        MaterialCache.materials = CoroutineLauncher.withContext(Dispatchers.IO) { MaterialListRequest.fetch() }
        CoroutineLauncher.withContext(Dispatchers.Main) { MaterialListener(block).notifyCallback() }
    }
}
