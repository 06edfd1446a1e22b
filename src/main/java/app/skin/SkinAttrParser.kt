package app.skin

import android.util.AttributeSet
import android.view.View
import app.skin2.SkinAttr

/** Reads the skin attributes a view was inflated with, by attribute name, into [viewAttrs]. */
interface SkinAttrParser {
    fun parseStyle(view: View, attrs: AttributeSet?, viewAttrs: HashMap<String, SkinAttr>, ignoreAttrs: Array<String>?)
}
