/*
 * Reacts to a level chosen on one of the handwriting seek bars. Key 0 handles stroke width by
 * showing the matching preview icon and storing the level. Any other key handles candidate text
 * size by resizing the six overlay text views and storing the level. A level at or beyond the
 * matching HandwritingConfig list's size is ignored entirely, with no view change and no stored
 * value. For example, level 5 against five stroke widths does nothing.
 */
package app.tts.settings

import android.widget.TextView
import androidx.core.content.edit
import app.context.HandwritingConfig
import torvelix.AppSettings

class LevelChangeListener(
    private val source: HandwritingSettingsFragment,
    private val key: Int,
) : (Int) -> Unit {
    override fun invoke(level: Int) {
        when (key) {
            0 -> {
                // The level is checked against HandwritingConfig.strokeWidthLevels but then used
                // to index levelIcons.
                if (level < HandwritingConfig.strokeWidthLevels.size) {
                    source.binding!!.strokeIcon.setImageResource(
                        HandwritingSettingsFragment.levelIcons[level],
                    )
                    val prefs = AppSettings.prefs
                    prefs.edit {
                        putInt("handwritingStrokeWidthLevel", level)
                    }
                }
            }
            else -> {
                if (level < HandwritingConfig.textSizeResIds.size) {
                    // getDimension returns pixels, and the same value is applied to all six panel
                    // views so the preview candidates match.
                    val dimension =
                        source.resources.getDimension(
                            HandwritingConfig.textSizeResIds[level],
                        )
                    val viewHolder = source.binding!!
                    val panel = viewHolder.overlayPanel
                    val it = panel.leadingView as TextView
                    it.setTextSize(0, dimension)
                    (panel.titleView as TextView).setTextSize(0, dimension)
                    (panel.lastItem as TextView).setTextSize(0, dimension)
                    (panel.firstItem as TextView).setTextSize(0, dimension)
                    (panel.secondItem as TextView).setTextSize(0, dimension)
                    (panel.thirdItem as TextView).setTextSize(0, dimension)
                    // The level is stored only after the preview has been updated, and only inside
                    // the bounds check.
                    val prefs = AppSettings.prefs
                    prefs.edit {
                        putInt("handwritingCandidatesTextSizeLevel", level)
                    }
                }
            }
        }
    }
}
