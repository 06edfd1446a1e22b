/*
 * Sets a KeyView's secondary label text color to a color from the skin resources, found by
 * reference id and name. Other views, and attributes not typed color, are skipped without error.
 */
package app.skin.keyboard

import android.view.View
import com.lanvovio.ime.ui.widget.keyboard.KeyView
import app.skin.SkinResources
import app.skin2.SkinAttr
import app.skin.SkinApplier

class SecondaryLabelTextColorBinder : SkinApplier {
    override fun apply(view: View, skinAttr: SkinAttr, resource: SkinResources) {
        if (view is KeyView) {
            if (skinAttr.attrValueTypeName == "color") {
                view.secondaryLabelTextColor = resource.getColor(
                    skinAttr.attrValueRefId,
                    skinAttr.attrValueRefName
                );
            }
        }
    }
}
