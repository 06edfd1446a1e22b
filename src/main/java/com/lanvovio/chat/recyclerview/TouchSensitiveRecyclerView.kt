/*
 * Keeps touch gestures that are mostly vertical in this RecyclerView and lets its parent take
 * horizontal drags once they pass a fixed pixel distance. On down it records the start point and
 * forbids the parent from intercepting. Each move compares the distance on both axes from that
 * start point. Up and cancel lift the restriction. Every event still goes on to the normal
 * RecyclerView dispatch.
 */
package com.lanvovio.chat.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

/**
 * 触摸敏感的RecyclerView
 * 目的：纵向滑动由本RecyclerView处理，横向滑动超过阈值后交给父布局处理
 */
class TouchSensitiveRecyclerView : RecyclerView {

    var startX = 0
    var startY = 0
    // 判定为横向滑动的最小距离（像素）
    private val touchSlop = 110

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {

        when (ev!!.action) {
            MotionEvent.ACTION_DOWN -> {
                // 记录手指按下的位置
                startX = ev.x.toInt()
                startY = ev.y.toInt()
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val endX = ev.x.toInt()
                val endY = ev.y.toInt()
                val disX: Int = kotlin.math.abs(endX - startX)
                val disY: Int = kotlin.math.abs(endY - startY)
                // Example with the start at (0,0): a move to (150,40) gives disX 150 > disY 40 >
                // 110, so the parent may intercept. A move to (80,20) changes nothing, so the
                // earlier disallow stays in force.
                if (disX > disY) {
                    // 横向位移超过阈值
                    if (disX > touchSlop) {
                        // 允许父布局拦截本View的触摸事件
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                } else {
                    // 禁止父布局拦截，由本View处理触摸事件
                    parent.requestDisallowInterceptTouchEvent(true)
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                // 允许父布局拦截本View的触摸事件
                parent.requestDisallowInterceptTouchEvent(false)
            }
            MotionEvent.ACTION_UP -> {
                // 允许父布局拦截本View的触摸事件
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }

        return super.dispatchTouchEvent(ev)
    }


}
