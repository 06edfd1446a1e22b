package app.course.flow

import com.talrovan.input.requester.material.model.Materials

/** The material list (skins, course videos) last fetched from /material/list, for the process. */
object MaterialCache {
    @Volatile
    var materials: Materials? = null
}
