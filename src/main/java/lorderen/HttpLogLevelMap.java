/*
 * Table from HttpLoggingInterceptor.Level ordinal to a switch case number: BODY maps to 1 and
 * every other level stays 0.
 */
package lorderen;

import okhttp3.logging.HttpLoggingInterceptor;

public abstract class HttpLogLevelMap {
    public static final int[] $SwitchMap$okhttp3$logging$HttpLoggingInterceptor$Level;

    static {
        int[] levels = new int[HttpLoggingInterceptor.Level.values().length];
        try {
            // NoSuchFieldError is swallowed so the table still loads if the enum has no BODY
            // constant at runtime.
            levels[HttpLoggingInterceptor.Level.BODY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$okhttp3$logging$HttpLoggingInterceptor$Level = levels;
    }
}
