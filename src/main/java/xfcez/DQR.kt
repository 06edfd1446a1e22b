package xfcez

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

/** The main-thread dispatcher, under the name its callers use. */
object DQR {
    @JvmField
    val a: MainCoroutineDispatcher = Dispatchers.Main
}
