/*
 * Factory object that builds a new SystemTtsPlayer each time it is invoked.
 */
package speech

class LazyTtsFactory : Function0<SystemTtsPlayer> {
    override fun invoke(): SystemTtsPlayer = SystemTtsPlayer()
    companion object {
        val INSTANCE = LazyTtsFactory()
    }
}
