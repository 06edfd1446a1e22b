package app.context

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.AZE

object PackageLookup {
    val packageManagerProvider: () -> PackageManager = { AppContext.appContext.packageManager }
    /**
     * Runs once, through AppContext.packageInfoLazy.
     */
    val packageInfoProvider: () -> PackageInfo = {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            AppContext.packageManagerLazy.value.getPackageInfo(
                AppContext.appContext.packageName,
                AZE.d()
            )
        } else {
            AppContext.packageManagerLazy.value.getPackageInfo(
                AppContext.appContext.packageName,
                PackageManager.GET_CONFIGURATIONS
            )
        }
    }
}
