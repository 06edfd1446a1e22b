/*
 * Requests the material list from the server's list endpoint and unwraps the result into Materials
 * or null.
 */
package app.course.flow

import app.network.ErrorResult
import app.network.SuccessResult
import com.talrovan.input.requester.material.model.Materials
import com.lanvovio.input.infra.network.RequestHelper
import server.ServerUrlProvider

object MaterialListRequest {
    fun fetch(): Materials? {
        val result = RequestHelper.getEntity(
            Materials::class.java,
            ServerUrlProvider.instance(),
            "/api/handwriting/material/list"
        )
        // An ErrorResult and a SuccessResult carrying null data both give null, so callers cannot
        // tell them apart.
        return when (result) {
            is SuccessResult -> result.data as Materials?
            is ErrorResult -> null
        }
    }
}
