package rendering

import app.skin.SkinAttrParser

/** The parsers that read a view's skin attributes when it is inflated. */
object RenderListHolder {
    val renderers = ArrayList<SkinAttrParser>()
}
