package usercfg

import android.content.Context
import android.content.SharedPreferences
import com.google.android.gms.internal.mlkit_vision_digital_ink.OZWW

/**
 * Each call returns the private "user_cfg" preferences.
 */
internal object UserPrefsSupplier : Function0<SharedPreferences> {
    override fun invoke(): SharedPreferences = OZWW.d().getSharedPreferences("user_cfg", Context.MODE_PRIVATE)
}
