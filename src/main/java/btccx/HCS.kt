package btccx

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

/** The main-thread dispatcher, under the name its callers use. */
object HCS {
    @JvmField
    val a: MainCoroutineDispatcher = Dispatchers.Main
}
