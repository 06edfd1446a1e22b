/*
 * Streams a file through an MD5 digest in 1 KB chunks and returns the result as lowercase hex,
 * using HexByteFormatter for each byte.
 */
package app.context

import java.io.File
import java.security.MessageDigest

internal object FileHasher {
    fun computeMd5(file: File): String {
        val inputStream = file.inputStream().buffered()
        // use closes the stream even if a read throws; I/O errors propagate to the caller.
        inputStream.use { input ->
            val digest = MessageDigest.getInstance("MD5").apply {
                reset()
            }
            val buffer = ByteArray(1024)
            var bytesRead = input.read(buffer)
            while (bytesRead != -1) {
                digest.update(buffer, 0, bytesRead)
                bytesRead = input.read(buffer)
            }
            // The 16 digest bytes become a 32-character string.
            return digest.digest().joinToString(
                separator = "",
                transform = HexByteFormatter.hexFormatter
            )
        }
    }
}
