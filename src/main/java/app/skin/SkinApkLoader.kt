package app.skin

import android.content.Context

/** Opens skin packages with the app's context; skinCache keeps what was read per skin file. */
class SkinApkLoader private constructor(@JvmField val context: Context) {

    @JvmField
    val skinCache = HashMap<String, Any?>()

    companion object {
        private var instance: SkinApkLoader? = null

        @JvmStatic
        fun getInstance(context: Context): SkinApkLoader =
            instance ?: SkinApkLoader(context.applicationContext).also { instance = it }
    }
}
