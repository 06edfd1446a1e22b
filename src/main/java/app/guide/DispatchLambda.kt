/*
 * Wraps an optional initializer as a no-argument function whose result depends on kind. Kinds 0
 * through 6 run the initializer and cast its result to ViewModelStoreOwner, while any other kind
 * runs it only for its side effects and returns Unit.
 */
package app.guide

import androidx.lifecycle.ViewModelStoreOwner

class DispatchLambda(private val initializer: (() -> Any?)?, private val kind: Int) : Function0<Any?> {
    private fun invokeAsStoreOwner(): ViewModelStoreOwner {
        return when (kind) {
            // For these kinds a null initializer throws NullPointerException, and a result that is
            // not a ViewModelStoreOwner throws ClassCastException.
            0 -> initializer!!.invoke() as ViewModelStoreOwner
            1 -> initializer!!.invoke() as ViewModelStoreOwner
            2 -> initializer!!.invoke() as ViewModelStoreOwner
            3 -> initializer!!.invoke() as ViewModelStoreOwner
            4 -> initializer!!.invoke() as ViewModelStoreOwner
            5 -> initializer!!.invoke() as ViewModelStoreOwner
            else -> initializer!!.invoke() as ViewModelStoreOwner
        }
    }

    override fun invoke(): Any? {
        if (kind == 0) return invokeAsStoreOwner()
        if (kind == 1) return invokeAsStoreOwner()
        if (kind == 2) return invokeAsStoreOwner()
        if (kind == 3) return invokeAsStoreOwner()
        if (kind == 4) return invokeAsStoreOwner()
        if (kind == 5) return invokeAsStoreOwner()
        if (kind == 6) return invokeAsStoreOwner()
        // The safe call skips a null initializer here, and Unit is still returned.
        initializer?.invoke()
        return Unit
    }
}
