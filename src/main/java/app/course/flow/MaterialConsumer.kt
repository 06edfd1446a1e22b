/*
 * Passes the shared MaterialCache.materials value, which may be null, to an optional callback.
 */
package app.course.flow

import com.talrovan.input.requester.material.model.Materials

class MaterialConsumer(
    private val callback: ((Materials?) -> Unit)?
) {
    fun notifyCallback() {
        callback?.invoke(MaterialCache.materials)
    }
}
