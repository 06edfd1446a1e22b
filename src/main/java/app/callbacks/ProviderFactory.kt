/*
 * Each invoke returns a new Provider, serving as a no-argument factory function.
 */
package app.callbacks

object ProviderFactory : () -> Provider {
    override fun invoke(): Provider {
        return Provider()
    }
}
