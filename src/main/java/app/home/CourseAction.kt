package app.home

import app.course.CourseClickHandler
import app.course.HomeCourseFragment
import app.course.flow.MaterialPreloader

/** Loads the material list again for the course page; kind is the CourseClickHandler kind that takes the result. */
class CourseAction(val fragment: HomeCourseFragment, val kind: Int) {

    suspend operator fun invoke() {
        MaterialPreloader(CourseClickHandler(fragment, kind)).preload()
    }
}
