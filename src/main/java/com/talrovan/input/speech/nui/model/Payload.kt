/*
 * Payload holding the result text and a duration of -1 when unset.
 */
package com.talrovan.input.speech.nui.model

import androidx.annotation.Keep

@Keep
data class Payload(
    var result:String="",
    var duration:Long= -1,
)
