/*
 * Supplies the private "user_cfg" SharedPreferences; fails with a NullPointerException if
 * InputApp.instance is null.
 */
package usercfg

import android.content.Context
import android.content.SharedPreferences
import com.talrovan.input.InputApp

internal object UserPrefsSupplier : Function0<SharedPreferences> {
    override fun invoke(): SharedPreferences = InputApp.instance!!.getSharedPreferences("user_cfg", Context.MODE_PRIVATE)
}
