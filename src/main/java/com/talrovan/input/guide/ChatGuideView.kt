/*
 * A RecyclerView that lays its rows out vertically through a ChatAdapter built with this view, and
 * also holds a public list of ChatItem2.
 */
package com.talrovan.input.guide

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.guide.ChatAdapter
import app.guide.ChatItem2

/**
 * 对话引导列表视图
 */
class ChatGuideView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : RecyclerView(context, attrs, defStyleAttr) {
    val items = ArrayList<ChatItem2>()
    val chatAdapter = ChatAdapter(this)
    
    init {
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        adapter = chatAdapter
        // With no item animator, changes to the rows appear at once, without animation.
        itemAnimator = null
    }
    
    
}
