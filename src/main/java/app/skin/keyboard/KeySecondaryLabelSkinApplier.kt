/*
 * Sets a KeyView's secondary label text from a string skin attribute, fetched through
 * SkinResources by id and name. Views that are not KeyViews and non-string values are left
 * unchanged.
 */
package app.skin.keyboard

import android.view.View
import app.skin.SkinApplier
import app.skin.SkinResources
import app.skin2.SkinAttr
import com.lanvovio.ime.ui.widget.keyboard.KeyView

internal class KeySecondaryLabelSkinApplier : SkinApplier {
    override fun apply(view: View, skinAttr: SkinAttr, resource: SkinResources) {
        if (view !is KeyView) return
        when (skinAttr.attrValueTypeName) {
            "string" -> {
                val secondaryLabel = resource.getString(skinAttr.attrValueRefId, skinAttr.attrValueRefName)
                view.secondaryLabelText = secondaryLabel
            }
        }
    }
}
