/*
 * Holds three ints and two enum-like values so they can be passed in a Parcel. The creator reads
 * the fields back in the same order they are written.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable

class ParcelableMessageState(
    val primary: Int,
    val secondary: Int,
    val tertiary: Int,
    val type: ChatItemKind,
    val origin: PlanBadge?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = ParcelableMessageStateCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(primary)
        parcel.writeInt(secondary)
        parcel.writeInt(tertiary)
        // Enums are stored by ordinal, so reordering ChatItemKind or PlanBadge changes how saved
        // data reads back.
        parcel.writeInt(type.ordinal)
        // -1 marks a null origin.
        parcel.writeInt(origin?.ordinal ?: -1)
    }
}
