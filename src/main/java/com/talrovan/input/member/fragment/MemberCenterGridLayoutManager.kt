package com.talrovan.input.member.fragment

import androidx.recyclerview.widget.GridLayoutManager

/**
 * 会员中心页面的GridLayoutManager，禁止纵向滚动
 * */
class MemberCenterGridLayoutManager : GridLayoutManager(null, 0) {
    /**
     * Always false, so the grid never scrolls vertically on its own.
     */
    override fun canScrollVertically() = false

}
