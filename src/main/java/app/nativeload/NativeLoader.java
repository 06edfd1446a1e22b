package app.nativeload;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Loads the app's native library.
 */
public abstract class NativeLoader {

    public static final AtomicBoolean loaded = new AtomicBoolean(false);

    /**
     * A concurrent caller that finds the flag set returns at once and does not wait for the load
     * to finish.
     */
    public static void loadLibrary() {
        // The flag only guards a load in progress; it is cleared again once loading is done.
        if (loaded.compareAndSet(false, true)) {
            System.loadLibrary("pns-2.13.10-LogOnlineStandardCuumRelease_alijtca_plus");
            loaded.set(false);
        }
    }
}
