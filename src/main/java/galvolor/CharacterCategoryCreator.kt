/*
 * Rebuilds CharacterCategory from a Parcel through its Parcel constructor, and makes null-filled
 * arrays of a given size.
 */
package galvolor

import android.os.Parcel
import android.os.Parcelable
import com.lanvovio.chat.characters.model.CharacterCategory

class CharacterCategoryCreator : Parcelable.Creator<CharacterCategory> {
	override fun createFromParcel(parcel: Parcel): CharacterCategory {
		return CharacterCategory(parcel)
	}

	override fun newArray(size: Int): Array<CharacterCategory?> {
		return arrayOfNulls(size)
	}
}
