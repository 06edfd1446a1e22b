/*
 * Holds an analysis result, a suggestion and an optional language string.
 */
package com.talrovan.input.imagechat.model

import androidx.annotation.Keep

@Keep
data class ImageChatAnalysis(
    val analysisResult: String,
    val suggestion: String,
    val langStr: String?
)
