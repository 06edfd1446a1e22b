package analytics.report;

import android.content.Context;
import android.content.pm.PackageManager;

import app.context.AppContext;
import base.LogUtil;

public abstract class AppVersionHelper {
    /**
     * Returns the versionName of package str, or "" when no app context is set, the package is
     * unknown, or anything is thrown.
     */
    public static String getVersionName(String str) {
        Context context = AppContext.get();
        if (context == null) {
            return "";
        }
        try {
            return context.getPackageManager().getPackageInfo(str, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.log("f", "getVersion NameNotFoundException : " + e.getMessage());
            return "";
        } catch (Exception e2) {
            LogUtil.log("f", "getVersion: " + e2.getMessage());
            return "";
        } catch (Throwable unused) {
            LogUtil.log("f", "throwable");
            return "";
        }
    }
}
