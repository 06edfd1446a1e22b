/*
 * An immutable character record whose last four fields may be null, and changeAddState returns a
 * changed copy instead of mutating this one.
 */
package com.lanvovio.chat.characters.model

import androidx.annotation.Keep

@Keep
data class CharacterDetail(
    val id: Int,
    val name: String,
    val recommend: Boolean,
    val isVip: Boolean,
    val marketName: String,
    val imgUrl: String,
    val guideIcon: String,
    val description: String,

    val isAdd: Boolean?,
    val styleType: Int?,
    val rankNum: Int?,
    val useNum: Int?
) {
    // Toggles isAdd; a null state stays null
    fun changeAddState(): CharacterDetail {
        return copy(isAdd = isAdd?.not())
    }
}
