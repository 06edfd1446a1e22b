/*
 * Speech message pairing an optional header with a required payload.
 */
package com.talrovan.input.speech.nui.model

import androidx.annotation.Keep

@Keep
data class NuiAsr(
    var header:Header?,
    var payload:Payload,
)
