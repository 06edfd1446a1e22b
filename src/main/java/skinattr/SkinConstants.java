/*
 * Since ZERO_INDEX is set in a static block, it is not a compile-time constant and never gets
 * inlined.
 */
package skinattr;

import java.util.logging.Logger;

public abstract class SkinConstants {
    public static final int ZERO_INDEX;

    static {
        ZERO_INDEX = 0;
        Logger.getLogger(SkinConstants.class.getName());
    }
}
