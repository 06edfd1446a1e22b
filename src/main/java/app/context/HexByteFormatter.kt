/*
 * Formats one byte as two lowercase hex digits, treating negative bytes as unsigned.
 */
package app.context

internal object HexByteFormatter {
    val hexFormatter: (Byte) -> CharSequence = { byte ->
        String.format("%02x", byte)
    }
}
