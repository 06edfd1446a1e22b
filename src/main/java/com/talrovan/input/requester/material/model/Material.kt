package com.talrovan.input.requester.material.model

import androidx.annotation.Keep

/**
 * 素材实体类
 */
@Keep
class Material (
    val id: Int = -1,
    val code: String = "",
    val name: String = "",
    val thumb: String = "",
    val url: String = "",
    val attachment: String = "")
