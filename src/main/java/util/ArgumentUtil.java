package util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The app's tk, the key that names this app to the pay, login and ad services; it stands in the
 * manifest's meta-data "TK".
 */
public final class ArgumentUtil {
    private ArgumentUtil() {
    }

    /** Null when the manifest carries no "TK" (or the package cannot be read). */
    public static String getTK(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("TK");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
