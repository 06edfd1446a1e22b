/*
 * Parcelable.Creator that rebuilds CustomizedCharacter objects through their Parcel constructor
 * and allocates arrays of them.
 */
package obderix

import android.os.Parcel
import android.os.Parcelable
import com.lanvovio.chat.user.model.CustomizedCharacter

class CustomizedCharacterCreator : Parcelable.Creator<CustomizedCharacter> {
            override fun createFromParcel(source: Parcel): CustomizedCharacter {
                return CustomizedCharacter(source)
            }

        override fun newArray(size: Int): Array<CustomizedCharacter?> {
            // The slots start empty; for example, size 3 gives [null, null, null].
            return arrayOfNulls(size)
        }
    }
