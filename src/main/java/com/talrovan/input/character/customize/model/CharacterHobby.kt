/*
 * Immutable pair of an integer drawable id and a name, kept by @Keep.
 */
package com.talrovan.input.character.customize.model

import androidx.annotation.Keep

@Keep
data class CharacterHobby(
    val drawableId: Int,
    val name: String,
)
