/*
 * Grid layout for the member center that reports no vertical scrolling, so it never scrolls
 * vertically itself.
 */
package com.talrovan.input.member.fragment

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * 会员中心页面的GridLayoutManager，禁止纵向滚动
 * */
class MemberCenterGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {
    override fun canScrollVertically() = false

}
