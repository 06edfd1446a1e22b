package app.skin

import android.view.View
import app.skin2.SkinAttr

/** Applies one skin attribute, read from a layout, to a view. */
interface SkinApplier {
    fun apply(view: View, skinAttr: SkinAttr, resource: SkinResources)
}
