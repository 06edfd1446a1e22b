/*
 * A settings tile that shows an icon above a short label, both picked from the entries map by
 * itemType. Setting itemType looks the type up and updates both views. KEYBOARD_TYPES is one such
 * map, keyed by the keyboard type values 1, 2, 4, 8 and 16.
 */
package com.lanvovio.ime.ui.widget.setting

import android.content.Context
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lanvovio.ime.R
import lordalin.ItemTypeConstraintLayout

/** One entry of a KeyboardSettingListView: the icon and name [entries] give its item type. */
class KeyboardSettingItemView(
    context: Context,
    private val entries: Map<Int, Pair<Int, String>>,
) : ItemTypeConstraintLayout(context, null, 0) {

    private val icon = ImageView(context)
    private val name = TextView(context).apply {
        gravity = Gravity.CENTER
        textSize = 12f
        setTextColor(context.getColor(R.color.keyboard_tool_text))
    }

    override var itemType: Int = -1
        set(value) {
            field = value
            // A type missing from entries keeps the previous icon and label, while itemType still
            // takes the new value.
            entries[value]?.let { (iconRes, label) ->
                icon.setImageResource(iconRes)
                name.text = label
            }
        }

    init {
        setBackgroundResource(R.drawable.key_background)
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            // The icon is a square half the keyboard bar's height.
            addView(icon, LinearLayout.LayoutParams(resources.getDimensionPixelSize(R.dimen.keyboard_bar_height) / 2, resources.getDimensionPixelSize(R.dimen.keyboard_bar_height) / 2))
            addView(name)
        }
        addView(column, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    companion object {
        /**
         * The keys 1, 2, 4 and 8 are the types KeyboardInputView reports through
         * onKeyboardTypeChangedListener.
         */
        val KEYBOARD_TYPES = mapOf(
            16 to (R.drawable.keyboard_type_handwriting to "手写"),
            4 to (R.drawable.keyboard_type_9 to "九键"),
            2 to (R.drawable.keyboard_type_26 to "全键盘"),
            8 to (R.drawable.keyboard_type_stroke to "笔画"),
            1 to (R.drawable.keyboard_type_26_en to "英文"),
        )
    }
}
