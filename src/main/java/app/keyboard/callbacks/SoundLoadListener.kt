/*
 * Marks the shared SoundManager as loaded when a SoundPool sample reports status 0, which means
 * success. A failed load leaves the flag unchanged.
 */
package app.keyboard.callbacks

import android.media.SoundPool
import sound.SoundManager

class SoundLoadListener(
    val owner: SoundManager
) : SoundPool.OnLoadCompleteListener {
    override fun onLoadComplete(soundPool: SoundPool, sampleId: Int, status: Int) {
        if (status == 0) {
            // 记录音效加载完成
            owner.loaded = true
        }
    }
}
