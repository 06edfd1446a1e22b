/*
 * Sets a CandidatesView's clip radius from a skin attribute whose value is a dimen, resolved
 * through SkinResources by resource id and name; other views and value types are ignored.
 */
package app.skin.keyboard

import android.view.View
import app.skin.SkinApplier
import app.skin.SkinResources
import app.skin2.SkinAttr
import com.lanvovio.ime.ui.widget.keyboard.CandidatesView

internal class CandidatesClipRadiusSkinApplier : SkinApplier {
    override fun apply(view: View, skinAttr: SkinAttr, resource: SkinResources) {
        if (view !is CandidatesView) return
        when (skinAttr.attrValueTypeName) {
            "dimen" -> {
                val clipRadius = resource.getDimension(
                    skinAttr.attrValueRefId,
                    skinAttr.attrValueRefName
                )
                view.clipRadius = clipRadius
            }
        }
    }

}
