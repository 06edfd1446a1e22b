package lorderen;

import java.util.ArrayList;

public abstract class PendingCallbacks {
    /**
     * One list shared by the whole process. ArrayList is not synchronized, so access from several
     * threads needs outside locking.
     */
    public static final ArrayList<Listener> items = new ArrayList<>();

    /** A login page that closes when PhoneLoginHelper.closeLoginPage runs. */
    public interface Listener {
        void onListener();
    }
}
