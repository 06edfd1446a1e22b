/*
 * Acts as the one callback for the course screen, with kind choosing the behavior. As a course
 * click, it logs a play event and opens the player activity. Otherwise it takes preloaded
 * Materials and swaps them into the fragment's course list and adapter. Both paths read and write
 * state on the given HomeCourseFragment.
 */
package app.course

import analytics.AnalyticsEvent2
import android.content.Intent
import com.talrovan.input.course.HomeCoursePlayActivity
import com.talrovan.input.course.model.HomeCourse
import com.talrovan.input.requester.material.model.Materials
import tracking.Analytics

class CourseClickHandler(
    val fragment: HomeCourseFragment,
    val kind: Int
) : (Any?) -> Unit {

    override operator fun invoke(arg: Any?) {
        when (kind) {
            KIND_COURSE -> {
                val course = arg as HomeCourse
                val event = AnalyticsEvent2.COURSE_PLAY
                // The params must be set on the shared event before track is called, so that the
                // course name and the fragment's source go out with this play.
                val params = mapOf(
                    "type" to course.name,
                    "source" to fragment.source
                )
                event.setParams(params)
                Analytics.track(event)
                val name = course.name
                var url = course.url

                // requireContext throws once the fragment is detached. A click that arrives then
                // is still tracked but opens nothing.
                if (fragment.isAdded) {
                    val intent = Intent(fragment.requireContext(), HomeCoursePlayActivity::class.java)
                    intent.putExtra("course_title", name)
                    intent.putExtra("VIDEO_URL", url)
                    fragment.startActivity(intent)
                }
            }

            else -> {
                // Every kind other than KIND_COURSE lands here. A null payload or a null
                // tutorialVideoList leaves the current list untouched.
                val bean = arg as Materials?
                if (bean != null) {
                    val tutorialVideoList = bean.tutorialVideoList
                    if (tutorialVideoList != null) {
                        // courses is updated even when no adapter exists yet. onViewCreated hands
                        // this same field to the adapter it builds.
                        fragment.courses = tutorialVideoList
                        val courseAdapter = fragment.courseAdapter
                        if (courseAdapter != null) {
                            courseAdapter.courseList = tutorialVideoList
                            courseAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }

    companion object {
        const val KIND_COURSE = 0
        const val KIND_MATERIAL = 1
    }
}
