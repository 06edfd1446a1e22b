/*
 * Sets a KeyView's icon to a drawable from the skin resources, found by the attribute's reference
 * id and name. Other views, and attributes not typed drawable, are ignored without error.
 */
package app.skin.keyboard

import android.view.View
import com.lanvovio.ime.ui.widget.keyboard.KeyView
import app.skin.SkinResources
import app.skin2.SkinAttr
import app.skin.SkinApplier

class IconDrawableBinder : SkinApplier {
    override fun apply(view: View, skinAttr: SkinAttr, resource: SkinResources) {
        if (view is KeyView) {
            if (skinAttr.attrValueTypeName == "drawable") {
                view.iconDrawable = resource.getDrawable(
                    skinAttr.attrValueRefId,
                    skinAttr.attrValueRefName
                );
            }
        }
    }
}
