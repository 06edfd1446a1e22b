package app.keyboard.media

import analytics.report.DownloadCacheProvider
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bridge2.AppSupportHelper
import cache.CacheConfig
import cachekey.CacheKeyFactory
import com.talrovan.input.requester.material.model.Materials
import app.context.AppContext as StringResolver
import datasource.ContextDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import player.BasePlaybackController
import player.MediaFactory
import player.MediaItemEntry
import player.PlaybackController
import player.PlayerBuilder
import player.QueueItem
import source.CacheDataSourceFactory
import util.PreconditionUtil

/**
 * Holds the three guide media entries and at most one shared player, driven by repeated
 * refreshPlayer calls.
 */
class KeyboardMediaViewModel : ViewModel() {
    var materials: Materials? = null

    val stateLiveData: MutableLiveData<KeyboardState> = MutableLiveData<KeyboardState>()

    val playerLiveData: MutableLiveData<QueueItem?> = MutableLiveData<QueueItem?>()

    // 启用键盘媒体
    var keyboardMedia: MediaItemEntry? = null

    // 切换键盘媒体
    var switchMedia: MediaItemEntry? = null

    // 小窗模式媒体
    var pipMedia: MediaItemEntry? = null

    var downloader: Job? = null

    var loading = false

    var refreshing = false

    fun startLoading() {
        viewModelScope.launch { runGuideState() }
    }

    /**
     * A failed fetch leaves materials null, so the next call tries again; a successful result is
     * reused.
     */
    suspend fun fetchMaterials(): Materials? {
        if (materials == null) {
            materials = withContext(Dispatchers.IO) {
                try {
                    Repository.getAppSupportVideo()
                } catch (e: Throwable) {
                    null
                }
            }
        }
        return materials
    }

    val prefs: SharedPreferences by lazy(SharedPrefsFactory.PREFS)

    /**
     * In each slot, a server URL is saved and used; without one, the last saved URL is used. A
     * slot that is already set is never replaced.
     */
    suspend fun resolveMediaUrls() {
        val data = fetchMaterials()
        if (keyboardMedia == null) {
            val url = data?.firstAddVideoList?.firstOrNull()?.url
                ?.also {
                    prefs.edit { putString("enable_keyboard_media_url", it) }
                }
                ?: prefs.getString("enable_keyboard_media_url", null)
            url?.let { keyboardMedia = MediaItemEntry.fromUrl(it) }
        }

        if (switchMedia == null) {
            val url = data?.secondAddVideoList?.firstOrNull()?.url
                ?.also {
                    prefs.edit { putString("switch_keyboard_media_url", it) }
                }
                ?: prefs.getString("switch_keyboard_media_url", null)
            url?.let { switchMedia = MediaItemEntry.fromUrl(it) }
        }

        if (pipMedia == null) {
            val url = data?.smallWindowVideoList?.firstOrNull()?.url
                ?.also {
                    prefs.edit { putString("pip_keyboard_media_url", it) }
                }
                ?: prefs.getString("pip_keyboard_media_url", null)
            url?.let { pipMedia = MediaItemEntry.fromUrl(it) }
        }
    }

    fun refreshPlayer() {
        val ctx = StringResolver.getContext()
        val state = AppSupportHelper.getKeyboardMediaState()
        // The state is stored only when it changes and the stored state is not yet FINISHED, so
        // after FINISHED nothing further happens. The initial null state always passes.
        if (stateLiveData.value != state && stateLiveData.value != KeyboardState.STATE_KEYBOARD_SETTING_FINISHED) {
            stateLiveData.value = state
            // An existing player is stopped on reaching FINISHED; otherwise a player is built only
            // when none exists, so only one is ever created.
            playerLiveData.value?.let {
                if (stateLiveData.value == KeyboardState.STATE_KEYBOARD_SETTING_FINISHED) {
                    (it as BasePlaybackController).stop()
                }
            } ?: run {
                if (stateLiveData.value != KeyboardState.STATE_KEYBOARD_SETTING_FINISHED) {
                    val builder = PlayerBuilder(ctx)
                    val mediaSourceFactory = CacheDataSourceFactory(CacheConfig().apply {
                        cache = DownloadCacheProvider.downloadCache
                        upstream = ContextDataSource(ctx)
                        flags = 2
                    }, CacheKeyFactory())
                    // A builder accepts the media factory only before it has been built
                    PreconditionUtil.checkState(!builder.buildCalled)
                    builder.mediaSourceFactorySupplier = MediaFactory(mediaSourceFactory, 0)
                    builder.build().apply {
                        setRepeatMode(2)
                        playerLiveData.value = this
                    }
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The stored item must be a PlaybackController, or the cast throws.
        playerLiveData.value?.let {
            val player = it as PlaybackController
            player.releasePlayer()
            player.clear()
        }
    }
}
