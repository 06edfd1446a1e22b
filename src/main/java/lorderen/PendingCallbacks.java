package lorderen;

import java.util.ArrayList;

public abstract class PendingCallbacks {
    /**
     * One list shared by the whole process. ArrayList is not synchronized, so access from several
     * threads needs outside locking.
     */
    public static final ArrayList items = new ArrayList<>();
}
