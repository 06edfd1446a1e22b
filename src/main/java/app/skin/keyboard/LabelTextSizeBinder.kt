/*
 * Sets a KeyView's label text size to a dimension from the skin resources, found by reference id
 * and name. Only attributes typed dimen are applied, and other views are left alone.
 */
package app.skin.keyboard

import android.view.View
import com.lanvovio.ime.ui.widget.keyboard.KeyView
import app.skin.SkinResources
import app.skin2.SkinAttr
import app.skin.SkinApplier

class LabelTextSizeBinder : SkinApplier {
    override fun apply(view: View, skinAttr: SkinAttr, resource: SkinResources) {
        if (view is KeyView) {
            if (skinAttr.attrValueTypeName == "dimen") {
                view.labelTextSize = resource.getDimension(
                    skinAttr.attrValueRefId,
                    skinAttr.attrValueRefName
                );
            }
        }
    }
}
