package com.talrovan.input.member.fragment

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * Grid layout manager that never scrolls vertically.
 */
class NoScrollGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {
    /**
     * Always false, so this grid never takes vertical scroll gestures.
     */
    override fun canScrollVertically(): Boolean {
        return false
    }
}
