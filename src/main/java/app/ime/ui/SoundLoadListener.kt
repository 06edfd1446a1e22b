/*
 * Marks the sound holder as loaded once SoundPool reports a finished load with status 0, meaning
 * success; other statuses leave it unchanged.
 */
package app.ime.ui

import android.media.SoundPool
import sound.SoundHolder

class SoundLoadListener(
    val target: SoundHolder,
) : SoundPool.OnLoadCompleteListener {

    override fun onLoadComplete(pool: SoundPool?, thisSoundId: Int, status: Int) {
        if (status == 0) {
            target.loaded = true
        }
    }
}
