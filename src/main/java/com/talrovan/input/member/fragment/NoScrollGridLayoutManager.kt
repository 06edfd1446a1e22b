package com.talrovan.input.member.fragment

import androidx.recyclerview.widget.GridLayoutManager

/**
 * Grid layout manager that never scrolls vertically.
 */
class NoScrollGridLayoutManager : GridLayoutManager(null, 0) {
    /**
     * Always false, so this grid never takes vertical scroll gestures.
     */
    override fun canScrollVertically(): Boolean {
        return false
    }
}
