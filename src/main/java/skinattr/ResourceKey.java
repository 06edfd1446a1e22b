/*
 * Builds an immutable key from four fields of a Callback, cast to their declared types, and
 * defines equality and hashing over them. Equals compares label, kind, tag and owner through
 * CommonUtils2.objectsEqual, while hashCode places the same four fields at fixed slots of a
 * nine-element array.
 */
package skinattr;

import java.util.Arrays;
import app.task2.Callback;
import telmenia.CommonUtils2;

public final class ResourceKey {
    public final String label;
    public final KindRef kind;
    public final String tag;
    public final OwnerRef owner;

    /**
     * Each cast throws ClassCastException if the callback field holds another type, while a null
     * field passes the cast and is stored as null.
     */
    public ResourceKey(Callback callback) {
        this.label = (String) callback.label;
        this.kind = (KindRef) callback.kind;
        this.tag = (String) callback.tag;
        this.owner = (OwnerRef) callback.owner;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // The instanceof test also returns false for a null argument.
        if (!(o instanceof ResourceKey)) {
            return false;
        }
        ResourceKey other = (ResourceKey) o;
        return CommonUtils2.objectsEqual(this.label, other.label)
                && CommonUtils2.objectsEqual(null, null)
                && CommonUtils2.objectsEqual(this.kind, other.kind)
                && CommonUtils2.objectsEqual(null, null)
                && CommonUtils2.objectsEqual(this.tag, other.tag)
                && CommonUtils2.objectsEqual(this.owner, other.owner)
                && CommonUtils2.objectsEqual(null, null)
                && CommonUtils2.objectsEqual(null, null)
                && CommonUtils2.objectsEqual(null, null);
    }

    @Override
    public int hashCode() {
        // Equal keys must hash alike, so any field added to equals has to be added here as well.
        // Slot positions matter, because Arrays.hashCode weights each element by its index.
        return Arrays.hashCode(new Object[] { label, null, kind, null, tag, owner, null, null, null });
    }
}
