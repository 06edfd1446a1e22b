/*
 * Sets a KeyView's label text color from a color skin attribute, resolving the color through
 * SkinResources by resource id and name. Other views and value types are ignored.
 */
package app.skin.keyboard

import android.view.View
import app.skin.SkinApplier
import app.skin.SkinResources
import app.skin2.SkinAttr
import com.lanvovio.ime.ui.widget.keyboard.KeyView

internal class KeyLabelTextColorSkinApplier : SkinApplier {

    override fun apply(view: View, skinAttr: SkinAttr, resource: SkinResources) {
        if (view !is KeyView) return
        when (skinAttr.attrValueTypeName) {
            "color" -> {
                val color = resource.getColor(skinAttr.attrValueRefId, skinAttr.attrValueRefName)
                view.labelTextColor = color
            }
        }
    }
}
