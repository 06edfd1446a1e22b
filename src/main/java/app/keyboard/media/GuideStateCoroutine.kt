/*
 * Chooses which media item the guide player should show and drives the player to match. The
 * refreshing flag wins and selects pipMedia. Otherwise loading selects nothing, and otherwise the
 * state picks keyboardMedia or switchMedia. Each cached item is filled by resolveMediaUrls only
 * while it is null. A null choice stops playback, a new item is set, prepared and played, and the
 * same item is only resumed if paused.
 */
package app.keyboard.media

import com.google.android.exoplayer2.MediaItem

suspend fun KeyboardMediaViewModel.runGuideState() {
    val playback = playerLiveData.value

    if (playback == null) return

    var media: MediaItem? = null

    if (refreshing) {
        if (pipMedia == null) {
            // If resolving still leaves pipMedia null, the null check below stops the player.
            resolveMediaUrls()
        }
        media = pipMedia
    } else if (loading) {
        media = null
    } else {
        val state = stateLiveData.value

        val mediaItem2 = when (state) {
            KeyboardState.STATE_ENABLE_KEYBOARD -> {
                if (keyboardMedia == null) {
                    resolveMediaUrls()
                }
                keyboardMedia
            }

            KeyboardState.STATE_SWITCH_KEYBOARD -> {
                if (switchMedia == null) {
                    resolveMediaUrls()
                }
                switchMedia
            }

            else -> {
                // Other states return before touching the player, so whatever it is doing carries
                // on unchanged.
                return
            }
        }

        media = mediaItem2
    }

    if (media == null) {
        playback.stop()
    } else {
        // An empty timeline has no current entry, so currentMedia is null and the new media is
        // set.
        val currentMedia: MediaItem? = playback.currentMediaItem

        if (currentMedia != media) {
            playback.setMediaItem(media)
            playback.prepare()
            playback.play()
        } else if (!playback.isPlaying()) {
            playback.play()
        }
    }
}
