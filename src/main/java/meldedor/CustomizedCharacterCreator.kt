/*
 * Parcelable creator that rebuilds a CustomizedCharacter by passing the whole parcel to its
 * constructor. newArray returns an array of nulls with the requested size.
 */
package meldedor

import android.os.Parcel
import android.os.Parcelable
import com.lanvovio.chat.user.model.CustomizedCharacter

class CustomizedCharacterCreator : Parcelable.Creator<CustomizedCharacter> {
    override fun createFromParcel(parcel: Parcel): CustomizedCharacter? {
        return CustomizedCharacter(parcel)
    }

    override fun newArray(size: Int): Array<CustomizedCharacter?> {
        return arrayOfNulls(size)
    }
}
