/*
 * Contract for reading an OAID from a context and checking support.
 */
package app.oaid;

import android.content.Context;

public interface OaidSupplier {
    OaidResult getOaid(Context context);

    boolean isSupported(Context context);
}
