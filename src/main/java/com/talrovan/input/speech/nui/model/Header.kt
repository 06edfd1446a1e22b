/*
 * Header fields of a speech message; unset strings are empty and status is -1.
 */
package com.talrovan.input.speech.nui.model

import androidx.annotation.Keep

@Keep
data class Header(
    var namespace:String="",
    var name:String=  "",
    var status:Long= -1,
    var message_id:String=  "",
    var task_id:String=  "",
    var status_text:String=  "",
)
