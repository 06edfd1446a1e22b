package app.skin

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable

/**
 * The resources of the skin in use: a value is taken from the loaded skin package ([resources],
 * [packageName]) where it has one of the same name and type, else from the app ([appResources]).
 * With no skin loaded this is the default skin.
 */
class SkinResources(context: Context) {
    val appResources: Resources = context.resources
    private val appPackageName: String = context.packageName
    @JvmField
    var resources: Resources? = null
    @JvmField
    var packageName: String? = null

    /** The skin's resources, when a skin is loaded. */
    val fallbackResources: Resources? get() = resources

    // The skin's id for the app's [resId], or 0; [name] overrides the app's entry name.
    private fun skinId(resId: Int, name: String): Int {
        val skin = resources ?: return 0
        return try {
            val entry = name.ifBlank { appResources.getResourceEntryName(resId) }
            skin.getIdentifier(entry, appResources.getResourceTypeName(resId), packageName)
        } catch (e: Resources.NotFoundException) {
            0
        }
    }

    // The app's id for [resId], looked up by [name] when one is given.
    private fun appId(resId: Int, name: String, type: String): Int =
        if (name.isBlank()) resId else appResources.getIdentifier(name, type, appPackageName).takeIf { it != 0 } ?: resId

    fun getColor(resId: Int, name: String): Int {
        val id = skinId(resId, name)
        return if (id != 0) resources!!.getColor(id, null) else appResources.getColor(appId(resId, name, "color"), null)
    }

    fun getColorStateList(resId: Int, name: String): ColorStateList? {
        val id = skinId(resId, name)
        return if (id != 0) resources!!.getColorStateList(id, null) else appResources.getColorStateList(appId(resId, name, "color"), null)
    }

    fun getDrawable(resId: Int, name: String): Drawable? {
        val id = skinId(resId, name)
        return if (id != 0) resources!!.getDrawable(id, null) else appResources.getDrawable(appId(resId, name, "drawable"), null)
    }

    fun getDimension(resId: Int, name: String): Float {
        val id = skinId(resId, name)
        return if (id != 0) resources!!.getDimension(id) else appResources.getDimension(appId(resId, name, "dimen"))
    }

    fun getString(resId: Int, name: String): String {
        val id = skinId(resId, name)
        return if (id != 0) resources!!.getString(id) else appResources.getString(appId(resId, name, "string"))
    }
}
