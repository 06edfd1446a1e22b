package app.loader

import app.course.flow.MaterialPreloader
import com.talrovan.input.requester.material.model.Materials
import kotlinx.coroutines.CoroutineScope

/** The theme page's load job: hands the (cached or fetched) material list to [onLoaded] on Main. */
class ThemeListLoader(private val onLoaded: (Materials?) -> Unit) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = MaterialPreloader(onLoaded).preload()
}
