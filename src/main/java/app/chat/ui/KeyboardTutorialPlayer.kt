/*
 * Starts the course player with the URL of the first keyboard trial video and a fixed title.
 */
package app.chat.ui

import android.content.Intent
import com.talrovan.input.course.HomeCoursePlayActivity
import com.talrovan.input.requester.material.model.Materials

suspend fun IntimacyFragment.playKeyboardTutorial(materials: Materials) {
    val videoList = materials.keyboardTrialVideoList
    if (!videoList.isNullOrEmpty()) {
        val url = videoList[0]?.url
        // Only the first list entry is tried. Nothing is started if the list is null or empty, if
        // that entry or its URL is null, or if the fragment is detached.
        if (url != null && isAdded) {
            val intent = Intent(requireContext(), HomeCoursePlayActivity::class.java).apply {
                putExtra("course_title", "键盘使用教程")
                putExtra("VIDEO_URL", url)
            }
            startActivity(intent)
        }
    }
}
