/*
 * Carries one character profile and flattens it into an Android Parcel and back; the Parcel
 * constructor must read the twelve fields in the same order that writeToParcel writes them.
 */
package com.lanvovio.chat.user.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import meldedor.CustomizedCharacterCreator

@Keep
data class CustomizedCharacter(
    val id: Int?,
    var title: String,
    var nickname: String,
    var headImg: String?,
    var work: String,
    var hobby: List<String>,
    var speciality: List<String>,
    var sex: Int,
    var birthday: String,
    var intimacy: Float,
    var dealStatus: Int,
    val createTime: String?,
) : Parcelable {
  /**
   * Non-null String and List fields fall back to "" and emptyList() if the Parcel yields null,
   * while headImg and createTime stay nullable.
   */
  constructor(parcel: Parcel) : this(
      parcel.readValue(Int::class.java.classLoader) as? Int,
      parcel.readString() ?: "",
      parcel.readString() ?: "",
      parcel.readString(),
      parcel.readString() ?: "",
      parcel.createStringArrayList() ?: emptyList(),
      parcel.createStringArrayList() ?: emptyList(),
      parcel.readInt(),
      parcel.readString() ?: "",
      parcel.readFloat(),
      parcel.readInt(),
      parcel.readString(),
  )

  /**
   * writeValue stores a type tag along with id, so a null id survives the round trip where
   * writeInt could not carry it.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeValue(id)
    parcel.writeString(title)
    parcel.writeString(nickname)
    parcel.writeString(headImg)
    parcel.writeString(work)
    parcel.writeStringList(hobby)
    parcel.writeStringList(speciality)
    parcel.writeInt(sex)
    parcel.writeString(birthday)
    parcel.writeFloat(intimacy)
    parcel.writeInt(dealStatus)
    parcel.writeString(createTime)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @JvmField
    val CREATOR = CustomizedCharacterCreator()
  }
}
