package analytics.report

import app.context.AppContext
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File

/**
 * The one on-disk ExoPlayer cache that guide media downloads fill and the guide player reads.
 */
object DownloadCacheProvider {
    val downloadCache: SimpleCache by lazy {
        val context = AppContext.getAppContext()
        SimpleCache(
            File(context.cacheDir, "media"),
            LeastRecentlyUsedCacheEvictor(100L * 1024 * 1024),
            StandaloneDatabaseProvider(context)
        )
    }
}
