package umeng

/** Keeps Umeng's preInit to once per process: read and set under [lock]. */
object UmengPreInit {
    val lock = Any()

    var preInitialized = false
}
