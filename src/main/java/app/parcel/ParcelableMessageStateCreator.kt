/*
 * Rebuilds ParcelableMessageState by reading the five ints in the order writeToParcel writes them.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable

class ParcelableMessageStateCreator : Parcelable.Creator<ParcelableMessageState?> {

    override fun createFromParcel(parcel: Parcel): ParcelableMessageState {
        val id = parcel.readInt()
        val parentId = parcel.readInt()
        val position = parcel.readInt()
        // The ordinal is checked against kinds. An out-of-range value falls back to REPLY; for
        // example, 7 with five kinds gives REPLY.
        val messageType = parcel.readInt()
                .takeIf {
                    it >= 0 && it < ChatItemKind.kinds.size
                }
                ?.let {
                    ChatItemKind.kinds.get(it)
                }
                ?: ChatItemKind.REPLY
        // The -1 written for a null origin fails the range check, so the result is null; other
        // out-of-range values are also null.
        val persistedBy = parcel.readInt()
                .takeIf { it >= 0 && it < PlanBadge.badges.size }
                ?.let { PlanBadge.badges.get(it) }
        return ParcelableMessageState(id, parentId, position, messageType, persistedBy)
    }

    override fun newArray(size: Int): Array<ParcelableMessageState?> = arrayOfNulls(size)
}
