/*
 * Collects the skinnable attributes of a key view into viewAttrs as SkinAttr entries, but only
 * when the view's XML names a style. Each entry holds the referenced resource's id, entry name and
 * type. Three passes run in order. The first reads background and elevation from that style in the
 * current skin, or in the app when no skin is loaded. The second reads the labelKeyMap attributes
 * that the skin's copy of the style defines. The third reads the remaining KeyView attributes from
 * the view's XML and the app.
 */
package app.skin.keyboard

import android.content.res.Resources
import android.util.AttributeSet
import android.util.Log
import android.view.View
import app.skin.SkinAttrParser
import app.skin.SkinManager
import app.skin.util.AttrFilter
import app.skin2.SkinAttr
import com.lanvovio.ime.ui.R

class KeyViewStyleParser : SkinAttrParser {

    /**
     * These framework attributes are read from the key style. The values are the entry names
     * compared with each resolved attribute name.
     */
    val styleKeyMap = mapOf(
            android.R.attr.background to "background",
            android.R.attr.elevation to "elevation"
    )

    /**
     * Only the names are used. An attribute is recorded in the last two passes only when its entry
     * name equals one of these values.
     */
    val labelKeyMap = mapOf(
            8 to "labelTextSize",
            7 to "labelTextColor",
            14 to "secondaryLabelTextSize",
            13 to "secondaryLabelTextColor",
            9 to "labelTextStyle"
    )

    override fun parseStyle(
        view: View,
        attrs: AttributeSet?,
        viewAttrs: HashMap<String, SkinAttr>,
        ignoreAttrs: Array<String>?
    ) {
        val rootContext = view.context

        val skinResources = SkinManager.getInstance().current.resources
        val appResources = rootContext.resources

        // Skin resources are used when a skin is loaded. Otherwise the style pass below reads the
        // app's own resources.
        val actualResources = skinResources ?: appResources

        val skinViewAttr = mutableListOf<Int>()
        val skinIgnoreViewAttr = mutableListOf<Int>()

        val styleAttr = attrs?.styleAttribute ?: 0

        if (styleAttr != 0) {
            val styleResName = appResources.getResourceEntryName(styleAttr)
            Log.d("KeyVewStyleParser", "styleResName: $styleResName")

            val skinKeyViewStyle = actualResources.getIdentifier(
                styleResName,
                "style",
                SkinManager.getInstance().current.packageName
            )
            val targetStyleKey = styleKeyMap.keys.toIntArray()
            // A fresh theme carries no app theme values, so only what the style itself defines is
            // read.
            val keyViewStyleArr = actualResources.newTheme().obtainStyledAttributes(
                skinKeyViewStyle,
                targetStyleKey
            )

            // indexCount counts only the attributes the style defines, and getIndex maps back into
            // the requested array. For example, if only elevation is set, indexCount is 1 and
            // getIndex(0) is 1.
            for (a in 0..<keyViewStyleArr.indexCount) {
                val idx = keyViewStyleArr.getIndex(a)
                for ((key, value) in styleKeyMap) {
                    var idxName: String? = null
                    try {
                        idxName = actualResources.getResourceEntryName(targetStyleKey[idx])
                    } catch (_: Resources.NotFoundException) {
                    }
                    if (idxName == value) {
                        if (!AttrFilter.matches(value, ignoreAttrs)) continue
                        val attrResourceId = keyViewStyleArr.getResourceId(idx, 0)
                        val attrValueName = if (attrResourceId == 0) "0" else (actualResources.getResourceEntryName(attrResourceId))
                        val attrValueTypeName = if (attrResourceId == 0) "" else (actualResources.getResourceTypeName(attrResourceId))
                        // Literal values that reference no resource give id 0 and are not
                        // recorded. The placeholder name "0" and the empty type are therefore
                        // never stored.
                        if (attrResourceId != 0) {
                            viewAttrs[value] =
                                SkinAttr(value, attrResourceId, attrValueName, attrValueTypeName)
                        }
                    }
                }
            }
            keyViewStyleArr.recycle()

            // key props
            // Add key attrs to arr

            val keyViewAttr = R.styleable.KeyView
            // With a skin loaded, each KeyView attribute is carried into the skin package by its
            // type and entry name. Attributes the skin lacks, where getIdentifier returns 0, keep
            // their app id and are read in the last pass.
            if (skinResources != null) {

                for (i in 0..<R.styleable.KeyView.size) {
                    val nativeId = keyViewAttr[i]
                    val originName = appResources.getResourceEntryName(nativeId)
                    val originType = appResources.getResourceTypeName(nativeId)

                    Log.d("KeyVewStyleParser", "keyViewAttr: $originType/$originName")

                    val skinNativeId = skinResources.getIdentifier(
                        originName,
                        originType,
                        SkinManager.getInstance().current.packageName
                    )
                    if (skinNativeId != 0) {
                        skinViewAttr.add(skinNativeId)
                    } else {
                        skinIgnoreViewAttr.add(nativeId)
                    }
                }
            } else {
                // Without a skin, every KeyView attribute is read from the app in the last pass.
                skinIgnoreViewAttr += keyViewAttr.toList()
            }


            if (skinResources != null) {
                val resArr = skinViewAttr.toIntArray()
                // skinKeyViewStyle was resolved in the skin's resources here, because
                // actualResources is the skin's whenever skinResources is set.
                val resources = skinResources.newTheme().obtainStyledAttributes(
                    skinKeyViewStyle,
                    resArr
                )
                for (a in 0..<resources.indexCount) {
                    val idx = resources.getIndex(a)
                    val oKey = skinResources.getResourceEntryName(resArr[idx])
                    val attrValueId = resources.getResourceId(idx, 0)
                    val attrValueName = if (attrValueId == 0) "0" else (skinResources.getResourceEntryName(attrValueId))
                    val attrValueTypeName =
                        if (attrValueId == 0) "" else (skinResources.getResourceTypeName(attrValueId))
                    Log.d("KeyVewStyleParser", "Skin Resources: $oKey: $attrValueName")
                    if (attrValueId != 0) {
                        // Only skin attributes whose entry name is a labelKeyMap value are
                        // recorded. Other KeyView attributes the skin defines are logged and
                        // dropped.
                        for ((key, value) in labelKeyMap) {
                            if (oKey == value) {
                                if (!AttrFilter.matches(value, ignoreAttrs)) continue
                                viewAttrs[oKey] =
                                    SkinAttr(oKey, attrValueId, attrValueName, attrValueTypeName)
                            }
                        }
                    }
                }
                resources.recycle()
            }

            // Reads the attributes the skin does not supply from the view's XML attributes,
            // including its style, resolved against the app theme. Names and values here therefore
            // come from the app's resources.
            val resources2 = rootContext.obtainStyledAttributes(attrs, skinIgnoreViewAttr.toIntArray())
            for (b in 0..<resources2.indexCount) {
                val idx2 = resources2.getIndex(b)
                val nativeAttr = skinIgnoreViewAttr[idx2]
                val oKey2 = rootContext.resources.getResourceEntryName(nativeAttr)
                val attrValueId2 = resources2.getResourceId(idx2, 0)
                val attrValueName2 = if (attrValueId2 == 0) "0" else (rootContext.resources.getResourceEntryName(attrValueId2))
                val attrValueTypeName2 = if (attrValueId2 == 0) "" else (rootContext.resources.getResourceTypeName(attrValueId2))
                Log.w("KeyVewStyleParser", "Main Resources: $oKey2: $attrValueName2")

                if (attrValueId2 != 0) {
                    for ((key, value) in labelKeyMap) {
                        if (oKey2 == value) {
                            if (!AttrFilter.matches(value, ignoreAttrs)) continue
                            viewAttrs[oKey2] = SkinAttr(oKey2, attrValueId2, attrValueName2, attrValueTypeName2)
                        }
                    }
                }
            }
            resources2.recycle()

            Log.d("KeyVewStyleParser", "-------------------------------------------------------")
        }

    }
}
