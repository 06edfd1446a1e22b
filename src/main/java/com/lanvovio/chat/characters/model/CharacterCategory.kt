/*
 * Holds a category id and name and writes them to an Android Parcel as an int, then a string.
 */
package com.lanvovio.chat.characters.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import galvolor.CharacterCategoryCreator

@Keep
data class CharacterCategory(
    val id: Int,
    val name: String
): Parcelable {

    /**
     * Reads in the same order as writeToParcel writes, and a null name becomes an empty string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Kept as a static field, since Parcelable looks up CREATOR that way.
         */
        @JvmField
        val CREATOR = CharacterCategoryCreator()
    }

}
