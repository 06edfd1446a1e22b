/*
 * Applies one skin attribute to a view. The constructor's mode picks the property to set:
 * background, elevation, image, one of four paddings, hint color, text color, text size, height or
 * width. Within each mode, the attribute's value type name picks how the value is read from
 * SkinResources, and most modes ignore type names they do not handle. A mipmap image is resolved
 * against the app resources and, when present, the fallback resources, which win whenever they
 * hold the drawable. Height and width are set through a posted LayoutSizeRunnable instead of at
 * once.
 */
package skin.apply

import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.skin2.SkinAttr
import app.skin.SkinResources
import app.skin.SkinApplier

/**
 * Mode is fixed per instance, so each property needs its own applier.
 */
class SkinAttrApplier(private val mode: Int) : SkinApplier {

    override fun apply(view: View, skinAttr: SkinAttr, resources: SkinResources) {

        // Modes 0 through 10 are matched explicitly; every other value, negatives included, falls
        // to the width branch.
        when (mode) {
            0 -> {
                // A color value sets a solid background color, and a drawable value replaces the
                // whole background.
                when (skinAttr.attrValueTypeName) {
                    "color" -> { // apply background color
                        view.setBackgroundColor(
                            resources.getColor(
                                skinAttr.attrValueRefId, skinAttr.attrValueRefName
                            )
                        )
                    }

                    "drawable" -> // apply background drawable
                    {
                        view.background = resources.getDrawable(
                            skinAttr.attrValueRefId, skinAttr.attrValueRefName
                        )
                    }
                    else -> {}
                }
            }

            1 -> {//elevation
                when (skinAttr.attrValueTypeName) {
                    "dimen" -> // apply elevation
                    {
                        // Only dimen values set elevation; any other type leaves it unchanged.
                        view.elevation = (resources.getDimension(
                            skinAttr.attrValueRefId, skinAttr.attrValueRefName
                        ))
                    }
                    else -> {}
                }
            }
            2 -> {//imageView imageDrawable
                // Views that are not an ImageView return before any resource lookup.
                if (view !is ImageView) return
                // An unhandled type name yields null, and that null clears the current image
                // instead of leaving it in place.
                val drawable = when (skinAttr.attrValueTypeName) {
                    "color" -> ColorDrawable(
                        resources.getColor(
                            skinAttr.attrValueRefId, skinAttr.attrValueRefName
                        )
                    )
                    "drawable" -> resources.getDrawable(
                        skinAttr.attrValueRefId, skinAttr.attrValueRefName
                    )
                    "mipmap" -> {
                        // Mipmaps are read straight from the app Resources rather than through the
                        // SkinResources getters.
                        val defaultResource = resources.appResources
                        val id: Int

                        // If the ref id is unknown in the app resources, the ref name stands in,
                        // so the check below counts them as equal and the ref id is kept.
                        val typeName = try {
                            defaultResource.getResourceEntryName(skinAttr.attrValueRefId)
                        } catch (e: Resources.NotFoundException) {
                            skinAttr.attrValueRefName
                        }

                        // For example, if the id's entry is "a" and the ref name is "b", the id is
                        // resolved again by the name "b"; a blank or matching name keeps the ref
                        // id.
                        if (skinAttr.attrValueRefName.isNullOrBlank() || skinAttr.attrValueRefName == typeName) {
                            id = skinAttr.attrValueRefId
                        } else {
                            // getIdentifier returns 0 when the name is absent, and getDrawable(0)
                            // then throws NotFoundException, which is caught below as null.
                            id = defaultResource.getIdentifier(
                                skinAttr.attrValueRefName, "mipmap", resources.packageName
                            )
                        }

                        // A drawable missing from the app resources becomes null here, so the
                        // fallback resources can still supply one.
                        var mipmapDrawable = try {
                            defaultResource.getDrawable(id)
                        } catch (e: Resources.NotFoundException) {
                            null
                        }

                        // The fallback resources take precedence whenever they provide the drawable
                        val fallbackResources = resources.fallbackResources
                        // With no fallback resources, the app drawable is the only source, and its
                        // absence throws out of apply.
                        if (fallbackResources == null) {
                            if (mipmapDrawable == null) {
                                throw Resources.NotFoundException("no drawable found in both resources.")
                            }
                        } else {
                            // A blank ref name uses the entry name found above for the fallback
                            // lookup.
                            val anotherId = fallbackResources.getIdentifier(
                                skinAttr.attrValueRefName.ifBlank { typeName },
                                "mipmap",
                                resources.packageName
                            )
                            try {
                                // When this succeeds, it replaces any drawable found in the app
                                // resources.
                                mipmapDrawable = fallbackResources.getDrawable(anotherId, null)!!
                            } catch (e: Resources.NotFoundException) {
                                // A fallback failure is tolerated only when the app resources
                                // already produced a drawable.
                                if (mipmapDrawable == null) {
                                    throw Resources.NotFoundException("no drawable found in both resources.")
                                }
                            }
                        }
                        mipmapDrawable
                    }

                    else -> {
                        null
                    }
                }
                // The drawable may come from a color, a drawable or a mipmap, or it may be null
                // from an unhandled type.
                view.setImageDrawable(drawable)
            }
            3 -> {
                when (skinAttr.attrValueTypeName) {
                    "dimen" -> {// apply bottom padding
                        // Relative padding makes start and end follow layout direction; only the
                        // bottom changes, truncated to whole pixels.
                        view.setPaddingRelative(
                            view.getPaddingStart(),
                            view.getPaddingTop(),
                            view.getPaddingEnd(),
                            resources.getDimension(
                                skinAttr.attrValueRefId, skinAttr.attrValueRefName
                            ).toInt()
                        )
                    }
                    else -> {}
                }
            }
            4 -> {
                when (skinAttr.attrValueTypeName) {
                    "dimen" -> {//apply end padding
                        // This sets only the end padding; the other three sides keep their current
                        // values.
                        view.setPaddingRelative(
                            view.getPaddingStart(),
                            view.getPaddingTop(),
                            resources.getDimension(
                                skinAttr.attrValueRefId, skinAttr.attrValueRefName
                            ).toInt(),
                            view.getPaddingBottom()
                        )
                    }
                    else -> {}
                }
            }
            5 -> {
                when (skinAttr.attrValueTypeName) {
                    "dimen" -> {// apply start padding
                        // This sets only the start padding and keeps the rest.
                        view.setPaddingRelative(
                            resources.getDimension(
                                skinAttr.attrValueRefId, skinAttr.attrValueRefName
                            ).toInt(),
                            view.getPaddingTop(),
                            view.getPaddingEnd(),
                            view.getPaddingBottom()
                        )
                    }
                    else -> {}
                }
            }
            6 -> {
                when (skinAttr.attrValueTypeName) {
                    "dimen" -> {//apply top padding
                        // This sets only the top padding and keeps the rest.
                        view.setPaddingRelative(
                            view.getPaddingStart(),
                            resources.getDimension(
                                skinAttr.attrValueRefId, skinAttr.attrValueRefName
                            ).toInt(),
                            view.getPaddingEnd(),
                            view.getPaddingBottom()
                        )
                    }
                    else -> {}
                }
            }
            7 -> {//hint color
                if (view !is TextView) return
                when (skinAttr.attrValueTypeName) {
                    "color" -> {
                        // A color state list lets a selector resource give a different hint color
                        // per view state.
                        view.setHintTextColor(
                            resources.getColorStateList(
                                skinAttr.attrValueRefId, skinAttr.attrValueRefName
                            )
                        )
                    }
                    else -> {}
                }
            }
            8 -> {
                if (view !is TextView) return
                when (skinAttr.attrValueTypeName) {
                    "color" -> {
                        // As with the hint, a selector resource can give per-state text colors.
                        view.setTextColor(
                            resources.getColorStateList(
                                skinAttr.attrValueRefId, skinAttr.attrValueRefName
                            )
                        )
                    }
                    else -> {}
                }
            }
            9 -> {
                if (view !is TextView) return
                when (skinAttr.attrValueTypeName) {
                    "dimen" -> {// apply text size
                        // With COMPLEX_UNIT_PX the value is used as raw pixels and is not scaled
                        // again by the font scale.
                        view.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX, (resources.getDimension(
                                skinAttr.attrValueRefId, skinAttr.attrValueRefName
                            ))
                        )
                    }
                    else -> {}
                }
            }
            10 -> {
                when (skinAttr.attrValueTypeName) {
                    "dimen" -> {
                        val size = resources.getDimension(
                            skinAttr.attrValueRefId, skinAttr.attrValueRefName
                        )
                        // The change is posted to the view's queue, so the height updates later
                        // and only if layoutParams exists by then; runnable mode 0 targets height.
                        view.post(LayoutSizeRunnable(view, size, 0))
                    }
                    else -> {}
                }
            }
            else -> {
                when (skinAttr.attrValueTypeName) {
                    "dimen" -> {
                        val size = resources.getDimension(
                            skinAttr.attrValueRefId, skinAttr.attrValueRefName
                        )
                        // As with height, the change is posted; runnable mode 1 targets width.
                        view.post(LayoutSizeRunnable(view, size, 1))
                    }
                    else -> {}
                }
            }
        }

    }

}
