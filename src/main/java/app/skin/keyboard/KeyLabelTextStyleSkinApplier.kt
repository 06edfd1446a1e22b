/*
 * Sets a KeyView's label text style from an integer skin attribute. The style starts at 0 and
 * takes the app's integer when one resolves. The loaded skin's integer of the same name then
 * replaces it when present. Other views and value types are left untouched.
 */
package app.skin.keyboard

import android.content.res.Resources
import android.view.View
import app.skin.SkinApplier
import app.skin.SkinResources
import app.skin2.SkinAttr
import com.lanvovio.ime.ui.widget.keyboard.KeyView

internal class KeyLabelTextStyleSkinApplier : SkinApplier {

    override fun apply(view: View, skinAttr: SkinAttr, resource: SkinResources) {
        if (view !is KeyView) return
        when (skinAttr.attrValueTypeName) {
            "integer" -> {
                val refId = skinAttr.attrValueRefId
                val refName = skinAttr.attrValueRefName
                val appResources = resource.appResources
                // If the id has no entry in the app, the stored name stands in for it, so the
                // by-name lookup below is skipped.
                val entryName = try {
                    appResources.getResourceEntryName(refId)
                } catch (e: Resources.NotFoundException) {
                    refName
                }
                // Look the value up by name when the stored name differs from the id's entry name
                val appId = if (refName.isNotBlank() && refName != entryName) {
                    appResources.getIdentifier(refName, "integer", view.context.packageName)
                } else {
                    refId
                }
                // Stays 0 when the chosen app id is unknown or 0, because getInteger then throws
                // NotFoundException.
                var style = 0
                try {
                    style = appResources.getInteger(appId)
                } catch (e: Resources.NotFoundException) {
                }
                // A loaded skin overrides the app's value
                if (resource.resources != null) {
                    // A blank stored name falls back to the app entry name. A missing skin entry
                    // gives id 0, so the app's value is kept.
                    val name = if (refName.isBlank()) entryName else refName
                    val skinId = resource.resources!!.getIdentifier(name, "integer", resource.packageName)
                    try {
                        style = resource.resources!!.getInteger(skinId)
                    } catch (e: Resources.NotFoundException) {
                        e.printStackTrace()
                    }
                }
                view.labelTextStyle = style
            }
        }
    }
}
