/*
 * Sets a CandidatesView's round-clipping flag from a bool skin attribute. The flag starts false
 * and takes the app's bool when one resolves. The loaded skin's bool of the same name then
 * replaces it when present. Other views and value types are left untouched.
 */
package app.skin.keyboard

import android.content.res.Resources
import android.view.View
import app.skin.SkinApplier
import app.skin.SkinResources
import app.skin2.SkinAttr
import com.lanvovio.ime.ui.widget.keyboard.CandidatesView

internal class CandidatesClipToRoundSkinApplier : SkinApplier {
    override fun apply(view: View, skinAttr: SkinAttr, resource: SkinResources) {
        if (view !is CandidatesView) return
        when (skinAttr.attrValueTypeName) {
            "bool" -> {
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
                    appResources.getIdentifier(refName, "bool", view.context.packageName)
                } else {
                    refId
                }
                // Stays false when the chosen app id is unknown or 0, because getBoolean then
                // throws NotFoundException.
                var clipToRind = false
                try {
                    clipToRind = appResources.getBoolean(appId)
                } catch (e: Resources.NotFoundException) {
                }
                // A loaded skin overrides the app's value
                if (resource.resources != null) {
                    // A blank stored name falls back to the app entry name. A missing skin entry
                    // gives id 0, so the app's value is kept.
                    val name = if (refName.isBlank()) entryName else refName
                    val skinId = resource.resources!!.getIdentifier(name, "bool", resource.packageName)
                    try {
                        clipToRind = resource.resources!!.getBoolean(skinId)
                    } catch (e: Resources.NotFoundException) {
                        e.printStackTrace()
                    }
                }
                view.clipToRound = clipToRind
            }
        }
    }

}
