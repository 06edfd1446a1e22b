// Stand-in for the report SDK's system property reader.
package sys

object PropReader {
    /** The system property, or null where it is unset or cannot be read. */
    @JvmStatic
    fun get(key: String): String? = try {
        val value = Class.forName("android.os.SystemProperties").getMethod("get", String::class.java).invoke(null, key) as String?
        if (value.isNullOrEmpty()) null else value
    } catch (e: Exception) {
        null
    }
}
