/*
 * Keeps an OAID string in the "sub_sp" preferences, exposed through one shared instance created
 * lazily under synchronization.
 */
package com.base.subscribe.sp

import app.callbacks.SubSharePrefsFactory
import kotlin.LazyThreadSafetyMode

class SubSharePrefs : BaseSharePrefs() {

    companion object {

        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED, SubSharePrefsFactory)
    }

    fun getOAId(): String? {
        return getString("setAppOaId", "")
    }

    fun saveOAId(oaid: String?) {
        // A null id is skipped, keeping any id stored before.
        oaid?.let { putString("setAppOaId", it) }
    }

    override fun getSPName(): String =
        "sub_sp"

}
