/*
 * Creates views during inflation and skins them. onCreateView makes the view itself and lets every
 * registered parser collect its skin attributes. apply then hands each attribute to the applier
 * registered under its name, with the current SkinResources.
 */
package app.skin

import android.content.Context
import android.util.AttributeSet
import android.view.InflateException
import android.view.LayoutInflater
import android.view.View
import app.skin2.SkinAttr
import rendering.RenderListHolder
import rendering.RenderRegistry

/**
 * Inflater factory of the keyboard: each view it creates gets the skin attributes the registered
 * parsers find. A skin change builds the keyboard again (SkinListener), so views are skinned once.
 */
class ViewFactory : LayoutInflater.Factory2 {

    override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? =
        onCreateView(name, context, attrs)

    override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? {
        // Returning null hands creation back to LayoutInflater's own path; this happens when there
        // is nothing to skin the view with.
        if (RenderListHolder.renderers.isEmpty() || SkinManager.getInstance().current == null) return null
        val inflater = LayoutInflater.from(context)
        val view = try {
            // A bare tag is tried under each prefix in turn: View fails as android.widget.View and
            // is then created as android.view.View. When no prefix matches, the result is null.
            if (name.contains('.')) inflater.createView(name, null, attrs)
            else PREFIXES.firstNotNullOfOrNull { prefix ->
                try { inflater.createView(name, prefix, attrs) } catch (e: ClassNotFoundException) { null }
            }
        } catch (e: InflateException) {
            null
        } ?: return null
        val viewAttrs = HashMap<String, SkinAttr>()
        RenderListHolder.renderers.forEach { it.parseStyle(view, attrs, viewAttrs, null) }
        apply(view, viewAttrs)
        return view
    }

    private fun apply(view: View, viewAttrs: Map<String, SkinAttr>) {
        val resources = SkinManager.getInstance().current ?: return
        // Attributes with no applier registered under their name are skipped.
        viewAttrs.forEach { (name, attr) -> RenderRegistry.appliers[name]?.apply(view, attr, resources) }
    }

    companion object {
        private val PREFIXES = listOf("android.widget.", "android.view.", "android.webkit.")
    }
}
