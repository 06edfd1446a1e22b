/*
 * Hosts a CoursePlayFragment that gets the course title and video URL from the launching intent,
 * and puts it into course_play_container.
 */
package com.talrovan.input.course

import android.os.Bundle
import app.base.BaseActivity
import com.talrovan.input.R
import app.course.CoursePlayFragment

class HomeCoursePlayActivity : BaseActivity() {
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_course_play_host)
		
		// 获取Intent携带的课程标题和视频URL
		val courseTitle = intent.getStringExtra("course_title")
		// getStringExtra returns null for a missing key, and that null is handed to the fragment
		// as is.
		val videoUrl = intent.getStringExtra("VIDEO_URL")
		
		val playFragment = CoursePlayFragment().apply {
			this.courseTitle = courseTitle
			this.videoUrl = videoUrl
		}
		supportFragmentManager.beginTransaction().replace(R.id.course_play_container, playFragment).commit()
	}
}
