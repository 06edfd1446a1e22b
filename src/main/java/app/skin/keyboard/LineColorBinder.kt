/*
 * Sets the line color of a WaveLineView to a color from the skin resources, found by the
 * attribute's reference id and name. It acts only on that view type and on attributes typed color.
 */
package app.skin.keyboard

import android.view.View
import app.skin.SkinResources
import app.skin2.SkinAttr
import jaygoo.widget.wlv.WaveLineView
import app.skin.SkinApplier

class LineColorBinder : SkinApplier {
    override fun apply(view: View, skinAttr: SkinAttr, resource: SkinResources) {
        if (view is WaveLineView) {
            if (skinAttr.attrValueTypeName == "color") {
                view.setLineColor(
                    resource.getColor(
                        skinAttr.attrValueRefId,
                        skinAttr.attrValueRefName
                    )
                );
            }
        }
    }
}
