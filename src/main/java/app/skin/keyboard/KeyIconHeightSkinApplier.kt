/*
 * Sets a KeyView's icon height from a dimen skin attribute resolved through SkinResources. toInt
 * truncates the fraction, so 24.7 becomes 24. Other views and value types are ignored.
 */
package app.skin.keyboard

import android.view.View
import app.skin.SkinApplier
import app.skin.SkinResources
import app.skin2.SkinAttr
import com.lanvovio.ime.ui.widget.keyboard.KeyView

internal class KeyIconHeightSkinApplier : SkinApplier {
    override fun apply(view: View, skinAttr: SkinAttr, resource: SkinResources) {
        if (view !is KeyView) return
        when (skinAttr.attrValueTypeName) {
            "dimen" -> {
                val iconH =
                    resource.getDimension(skinAttr.attrValueRefId, skinAttr.attrValueRefName)
                view.iconHeight = iconH.toInt()
            }
        }
    }

}
