/*
 * Uploads several images concurrently, one ImageUploadTask per Uri in the caller's scope, all
 * sharing the same form fields.
 */
package app.marker

import android.net.Uri
import app.network.ApiResult
import com.lanvovio.input.infra.network.RequestHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * 批量操作
 */
class ImageUploadBatch(
    private val uris: List<Uri>,
    private val uploader: Marker,
    private val formData: Map<String, String>
) {
    suspend fun upload(scope: CoroutineScope): List<ApiResult?> {
        val networkClient = RequestHelper

        // Each async starts at once in the given scope, and awaitAll returns the results in the
        // same order as uris.
        val tasks = uris.map { uri ->
            scope.async { ImageUploadTask(uploader, uri, networkClient, formData).uploadFile() }
        }

        return if (tasks.isEmpty()) {
            emptyList()
        } else {
            tasks.awaitAll()
        }
    }
}
