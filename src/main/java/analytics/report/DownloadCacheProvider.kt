package analytics.report

import app.context.AppContext
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File
import java.util.concurrent.Executors

/**
 * The one on-disk ExoPlayer cache that guide media downloads fill and the guide player reads.
 */
object DownloadCacheProvider {
    private val databaseProvider by lazy { StandaloneDatabaseProvider(AppContext.getAppContext()) }

    val downloadCache: SimpleCache by lazy {
        val context = AppContext.getAppContext()
        SimpleCache(
            File(context.cacheDir, "media"),
            LeastRecentlyUsedCacheEvictor(100L * 1024 * 1024),
            databaseProvider
        )
    }

    /** Fills [downloadCache] with the guide media queued by MediaDownloadTask. */
    val downloadManager: DownloadManager by lazy {
        val context = AppContext.getAppContext()
        DownloadManager(context, databaseProvider, downloadCache, DefaultDataSource.Factory(context), Executors.newFixedThreadPool(3))
    }
}
