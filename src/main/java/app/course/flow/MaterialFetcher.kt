/*
 * Returns the cached material list, filling MaterialCache.materials through MaterialListRequest
 * with Dispatchers.IO while it is empty.
 */
package app.course.flow

import com.talrovan.input.requester.material.model.Materials
import kotlinx.coroutines.Dispatchers
import lorderen.CoroutineLauncher

object MaterialFetcher {
    suspend fun fetch(): Materials? {
        // A null response leaves the cache empty, so the next call requests again.
        if (MaterialCache.materials == null) {
            MaterialCache.materials = CoroutineLauncher.withContext(Dispatchers.IO) { MaterialListRequest.fetch() }
        }
        return MaterialCache.materials
    }
}
