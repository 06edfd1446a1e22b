/*
 * Returns the receiver when descriptor.b() is true, otherwise wraps it in LNG.
 */
package app.wrap

import klcfi.LNG
import zicfe.BPB

fun BPB.wrapIfNeeded(): BPB {
    return if (this.descriptor.b()) this else LNG(this)
}
