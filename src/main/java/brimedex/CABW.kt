package brimedex

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatcher for blocking work, under the name its callers use. */
object CABW {
    @JvmField
    val b: CoroutineDispatcher = Dispatchers.IO
}
