package app.course.flow

import com.talrovan.input.requester.material.model.Materials
import coroutine.AppDispatchers
import dispatch.IoDispatcher
import lorderen.CoroutineLauncher

class MaterialPreloader(
    private val block: ((Materials?) -> Unit)?
) {
    suspend fun preload() {
        // With a list already cached, the callback runs without any network request.
        if (MaterialCache.materials != null) {
            CoroutineLauncher.withContext(IoDispatcher.dispatcher) {
                MaterialConsumer(block).notifyCallback()
            }
            return
        }
        // A null result is stored too, so the callback gets null and a later call requests again.
        MaterialCache.materials = CoroutineLauncher.withContext(AppDispatchers.io) { MaterialListRequest.fetch() }
        CoroutineLauncher.withContext(IoDispatcher.dispatcher) { MaterialListener(block).notifyCallback() }
    }
}
