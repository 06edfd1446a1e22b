/*
 * Plays the guide video that matches the view model's current state. SyncJobBlock is a suspend
 * block that only runs syncSessions on its view model. syncSessions maps the state to one of three
 * cached MediaItem fields and fetches materials on Dispatchers.IO while that field is still null.
 * It then drives the player in sessionLiveData: it pauses when no item resolves, loads and plays a
 * different item, or resumes the same item if it has stopped.
 */
package app.guide

import app.course.flow.MaterialFetcher
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import lorderen.CoroutineLauncher
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/** The view model's sync job: plays the video of the current state. */
class SyncJobBlock(val viewModel: HoverBallViewModel, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.syncSessions()
}

/**
 * 同步切换逻辑
 * 核心逻辑：根据当前状态切换播放的视频
 */
internal suspend fun HoverBallViewModel.syncSessions() {
    // With no session there is nothing to drive, so the sync does nothing, and a state outside the
    // four below also returns without touching the player.
    val currentSession = sessionLiveData.value ?: return
    val currentState = stateLiveData.value

    val targetSession = when (currentState) {
        ChatGuideState.STATE_ENABLE_KEYBOARD -> {
            // 第一段视频
            if (primarySession == null) {
                // A null result or an empty list leaves the field null, so the next sync fetches
                // again; once the field is set, it is never fetched again.
                val materials = CoroutineLauncher.withContext(Dispatchers.IO) { MaterialFetcher.fetch() }
                val material = materials?.firstAddVideoList?.firstOrNull()
                primarySession = material?.let { MediaItem.fromUri(it.url) }
            }
            primarySession
        }

        ChatGuideState.STATE_ENABLE_OVERLAY -> {
            // 第二段视频
            if (secondarySession == null) {
                val materials = CoroutineLauncher.withContext(Dispatchers.IO) { MaterialFetcher.fetch() }
                val material = materials?.secondAddVideoList?.firstOrNull()
                secondarySession = material?.let { MediaItem.fromUri(it.url) }
            }
            secondarySession
        }

        ChatGuideState.STATE_SWITCH_KEYBOARD_BY_HOVER_BALL -> {
            // 第三段视频
            if (tertiarySession == null) {
                val materials = CoroutineLauncher.withContext(Dispatchers.IO) { MaterialFetcher.fetch() }
                val material = materials?.levitatedSphereVideoList?.firstOrNull()
                tertiarySession = material?.let { MediaItem.fromUri(it.url) }
            }
            tertiarySession
        }

        ChatGuideState.STATE_SWITCH_KEYBOARD_BY_GUIDE_BUTTON -> {
            // 第四段视频，与第三段共用同一会话
            if (tertiarySession == null) {
                val materials = CoroutineLauncher.withContext(Dispatchers.IO) { MaterialFetcher.fetch() }
                val material = materials?.unuseLevitatedSphereVideoList?.firstOrNull()
                tertiarySession = material?.let { MediaItem.fromUri(it.url) }
            }
            tertiarySession
        }

        else -> return
    }

    // No video for this state, so whatever was playing is paused.
    if (targetSession == null) {
        (currentSession as Player).pause()
        return
    }

    val player = currentSession as Player
    // With nothing loaded there is no current item, so any target counts as a change.
    val currentItem = player.currentMediaItem

    // 检查当前播放源是否与目标一致
    if (currentItem != targetSession) {
        // 切换逻辑
        player.setMediaItem(targetSession)
        // prepare follows setMediaItem so the new item is loaded before play starts.
        player.prepare()
        player.play()
    } else if (!player.isPlaying) {
        // The same item is already loaded, so it resumes only when paused and a repeated sync does
        // not reload it.
        player.play()
    }
}
