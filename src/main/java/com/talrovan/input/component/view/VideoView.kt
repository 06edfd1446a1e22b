/*
 * Extends StyledPlayerView into a player view clipped to a rounded outline, with an anti-aliased
 * border drawn over the video in the foreground pass. The constructor reads the corner radius and
 * stroke width from dimension resources, turns off the built-in controller and enables drawing so
 * onDrawForeground runs. Setting drawForeground to false hides the border but leaves the outline
 * clip in place.
 */
package com.talrovan.input.component.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import com.talrovan.input.R
import com.google.android.exoplayer2.ui.StyledPlayerView
import app.ime.ui.RoundOutlineProvider

/**
 * 一个功能定制化的播放视图，
 * 1.圆角+描边
 * 2.配置好常用选项
 */
class VideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
	StyledPlayerView(context, attrs, 0) {
	
	//描边画笔
	private val strokePaint : Paint
	
	//圆角大小
	val cornerRadius : Float
	
	//绘制前景
	var drawForeground : Boolean = true
	
	init {
		
		//圆角像素
		cornerRadius = context.resources.getDimensionPixelSize(R.dimen.view_corner_radius).toFloat()
		
		val strokeSize = context.resources.getDimensionPixelSize(R.dimen.view_stroke_size)
		val strokeColor = Color.parseColor("#DAD5FF")
		// 1. 圆角的阴影或裁剪也还需要 Outline支持
		clipToOutline = true
		outlineProvider = RoundOutlineProvider(this,2)
		
		// 2. 设置一些常见的其他属性
		useController = false     // 通常嵌入式使用时不需要默认播放控制条
		
		// 3.视频下面的背景设为白色
		setShutterBackgroundColor(Color.WHITE)
		
		// 设置视频缩放模式
		resizeMode = 1
		// 允许绘制，以便绘制前景描边
		setWillNotDraw(false)
		
		strokePaint = Paint().apply {
			isAntiAlias = true
			style = Paint.Style.STROKE
			strokeWidth = strokeSize.toFloat()
			color = strokeColor
		}
		
	}
	// 覆写该方法绘制圆角描边
	public override fun onDrawForeground(canvas: Canvas) {
		super.onDrawForeground(canvas)
		if (drawForeground){
			// Android centres a stroke on the shape's edge, so half of strokeSize falls outside
			// the 0..width and 0..height rectangle.
			canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), cornerRadius, cornerRadius, strokePaint)
		}
	}
}
