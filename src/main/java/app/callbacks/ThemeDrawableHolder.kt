/*
 * Reads a divider drawable, a padding and a size from the theme when built, choosing the
 * horizontal or vertical attribute set by styleType. Callers can later replace the drawable with a
 * plain color.
 */
package app.callbacks

import android.content.res.TypedArray
import android.graphics.drawable.ColorDrawable
import com.base.subscribe.SubInitManager
import util.DensityUtil

/**
 * 主题 Drawable 辅助类
 * 用于管理不同样式的背景 Drawable
 */
class ThemeDrawableHolder(
    context: android.content.Context,
    val styleType: Int
) {
    /**
     * Falls back to a white ColorDrawable, taken from the app context, when the theme attribute
     * holds no drawable.
     */
    var drawable: android.graphics.drawable.Drawable
    var paddingDp: Int = 0
    var size: Int = 0

    init {
        // Style 1 uses the vertical attributes with padding dpToPx(1) and size 1. Every other
        // style uses the horizontal attributes and swaps the two: padding 1, size dpToPx(1).
        if (styleType != 1) {
            paddingDp = 1
            size = DensityUtil.dpToPx(1)
            val ta: TypedArray = context.obtainStyledAttributes(HorizontalDividerAttrs.attrs)
            drawable = ta.getDrawable(0) ?: ColorDrawable(SubInitManager.getAppContext().getColor(android.R.color.white))
            ta.recycle()
        } else {
            paddingDp = DensityUtil.dpToPx(1)
            size = 1
            val ta: TypedArray = context.obtainStyledAttributes(VerticalDividerAttrs.attrs)
            drawable = ta.getDrawable(0) ?: ColorDrawable(SubInitManager.getAppContext().getColor(android.R.color.white))
            ta.recycle()
        }
    }

    /**
     * Both branches do the same thing: the color resource is resolved through the app context, not
     * the context given to the constructor.
     */
    fun setBackgroundColor(colorRes: Int) {
        when (styleType) {
            0 -> {
                drawable = ColorDrawable(SubInitManager.getAppContext().getColor(colorRes))
            }
            else -> {
                drawable = ColorDrawable(SubInitManager.getAppContext().getColor(colorRes))
            }
        }
    }
}
