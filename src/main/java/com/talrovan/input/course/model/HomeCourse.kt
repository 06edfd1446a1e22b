package com.talrovan.input.course.model

import androidx.annotation.Keep

/**
 * 首页课程数据。
 *
 * 使用 Keep 注解防止该类被混淆和移除。
 */
@Keep
data class HomeCourse(
	val id: Int = -1,
	val code: String = "",
	val name: String = "",
	val thumb: String = "",
	val url: String = ""
)
