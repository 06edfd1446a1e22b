/*
 * Supplies the initializers for AppContext's lazy PackageManager and PackageInfo. The info
 * provider looks up this app's own package with GET_CONFIGURATIONS. It uses the PackageInfoFlags
 * overload on API 33 and later and the int-flag overload on earlier versions. Both providers read
 * AppContext.appContext, so it must be set first.
 */
package app.context

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

object PackageLookup {
    val packageManagerProvider: () -> PackageManager = { AppContext.appContext.packageManager }
    val packageInfoProvider: () -> PackageInfo = {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            AppContext.packageManagerLazy.value.getPackageInfo(
                AppContext.appContext.packageName,
                PackageManager.PackageInfoFlags.of(PackageManager.GET_CONFIGURATIONS.toLong())
            )
        } else {
            AppContext.packageManagerLazy.value.getPackageInfo(
                AppContext.appContext.packageName,
                PackageManager.GET_CONFIGURATIONS
            )
        }
    }
}
