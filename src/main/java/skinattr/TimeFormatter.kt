package skinattr

object TimeFormatter {
    /**
     * The serverTime of the last response that ResponseParser read (0 when it had none).
     */
    @Volatile
    var serverTime: Long = 0L
}
