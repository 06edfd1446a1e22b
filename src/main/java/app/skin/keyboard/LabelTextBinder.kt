/*
 * Sets a KeyView's label text to a string from the skin resources, found by the attribute's
 * reference id and name. Other views, and attributes not typed string, are left unchanged.
 */
package app.skin.keyboard

import android.view.View
import com.lanvovio.ime.ui.widget.keyboard.KeyView
import app.skin.SkinResources
import app.skin2.SkinAttr
import app.skin.SkinApplier

class LabelTextBinder : SkinApplier {
    override fun apply(view: View, skinAttr: SkinAttr, resource: SkinResources) {
        if (view is KeyView) {
            if (skinAttr.attrValueTypeName == "string") {
                view.labelText = resource.getString(
                    skinAttr.attrValueRefId,
                    skinAttr.attrValueRefName
                );
            }
        }
    }
}
