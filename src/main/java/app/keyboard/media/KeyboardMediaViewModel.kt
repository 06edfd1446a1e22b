/*
 * Holds the keyboard state and video player for the keyboard setup guide. Material data is fetched
 * once and cached, and resolveMediaUrls turns it into three media items, falling back to URLs
 * saved in shared preferences by an earlier run. A poller calls refreshPlayer repeatedly: it
 * publishes each new keyboard state, creates a looping, cache-backed ExoPlayer on first need and
 * stops it once setup is finished. The player is released when the ViewModel is cleared.
 */
package app.keyboard.media

import analytics.report.DownloadCacheProvider
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.course.flow.MaterialListRequest
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.talrovan.input.requester.material.model.Materials
import app.context.AppContext as StringResolver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class KeyboardMediaViewModel : ViewModel() {
    var materials: Materials? = null

    val stateLiveData: MutableLiveData<KeyboardState> = MutableLiveData<KeyboardState>()

    val playerLiveData: MutableLiveData<ExoPlayer?> = MutableLiveData<ExoPlayer?>()

    // 启用键盘媒体
    var keyboardMedia: MediaItem? = null

    // 切换键盘媒体
    var switchMedia: MediaItem? = null

    // 小窗模式媒体
    var pipMedia: MediaItem? = null

    var downloader: Job? = null

    var loading = false

    var refreshing = false

    fun startLoading() {
        viewModelScope.launch { runGuideState() }
    }

    /**
     * Returns the cached materials. A failed fetch, or one that returns null, leaves the field
     * null, so the next call goes to the network again; any Throwable from the request becomes
     * null.
     */
    suspend fun fetchMaterials(): Materials? {
        if (materials == null) {
            materials = withContext(Dispatchers.IO) {
                try {
                    MaterialListRequest.fetch()
                } catch (e: Throwable) {
                    null
                }
            }
        }
        return materials
    }

    val prefs: SharedPreferences by lazy { SharedPrefsFactory.PREFS() as SharedPreferences }

    /**
     * Each media item is resolved only while it is still null. A URL from the fresh data wins and
     * is saved under its key; without one, the last saved URL is used, and if neither exists the
     * item stays null.
     */
    suspend fun resolveMediaUrls() {
        val data = fetchMaterials()
        if (keyboardMedia == null) {
            val url = data?.firstAddVideoList?.firstOrNull()?.url
                ?.also {
                    prefs.edit { putString("enable_keyboard_media_url", it) }
                }
                ?: prefs.getString("enable_keyboard_media_url", null)
            url?.let { keyboardMedia = MediaItem.fromUri(it) }
        }

        if (switchMedia == null) {
            val url = data?.secondAddVideoList?.firstOrNull()?.url
                ?.also {
                    prefs.edit { putString("switch_keyboard_media_url", it) }
                }
                ?: prefs.getString("switch_keyboard_media_url", null)
            url?.let { switchMedia = MediaItem.fromUri(it) }
        }

        if (pipMedia == null) {
            val url = data?.levitatedSphereVideoList?.firstOrNull()?.url
                ?.also {
                    prefs.edit { putString("pip_keyboard_media_url", it) }
                }
                ?: prefs.getString("pip_keyboard_media_url", null)
            url?.let { pipMedia = MediaItem.fromUri(it) }
        }
    }

    /**
     * Must run on the main thread, since it sets LiveData values directly.
     */
    fun refreshPlayer() {
        val ctx = StringResolver.getContext()
        val state = KeyboardState.checkKeyboardState()
        // Once the published state is STATE_KEYBOARD_SETTING_FINISHED it is final, and later
        // checks neither change it nor touch the player. Before that, only a changed state does
        // any work.
        if (stateLiveData.value != state && stateLiveData.value != KeyboardState.STATE_KEYBOARD_SETTING_FINISHED) {
            stateLiveData.value = state
            // With a player already built, reaching the finished state stops playback; other state
            // changes leave it playing.
            playerLiveData.value?.let {
                if (stateLiveData.value == KeyboardState.STATE_KEYBOARD_SETTING_FINISHED) {
                    it.stop()
                }
            } ?: run {
                if (stateLiveData.value != KeyboardState.STATE_KEYBOARD_SETTING_FINISHED) {
                    val builder = ExoPlayer.Builder(ctx)
                    val mediaSourceFactory = CacheDataSource.Factory().apply {
                        setCache(DownloadCacheProvider.downloadCache)
                        setUpstreamDataSourceFactory(DefaultDataSource.Factory(ctx))
                        // Media is read through the shared download cache with the network
                        // upstream; after a cache error, the cache is bypassed for that request.
                        setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
                    }
                    // A builder accepts the media factory only before it has been built
                    builder.setMediaSourceFactory(DefaultMediaSourceFactory(mediaSourceFactory))
                    builder.build().apply {
                        repeatMode = ExoPlayer.REPEAT_MODE_ALL
                        playerLiveData.value = this
                    }
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        playerLiveData.value?.let {
            val player = it
            player.release()
        }
    }
}
