package app.skin.util

/** Whether a skin attribute is kept: every attribute except those the view asked to ignore. */
object AttrFilter {
    @JvmStatic
    fun matches(attrName: String, ignoreAttrs: Array<String>?): Boolean = ignoreAttrs?.contains(attrName) != true
}
