package app.chat.listener

import androidx.lifecycle.Observer
import kotlin.Function

class FunctionObserver(
    // Kind of observer; every kind forwards to [function] in the same way
    val variant: Int,
    val function: Function1<Any?, Any?>
) : Observer<Any?> {

    fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    /**
     * Observers are equal when they wrap the same function, whatever their variant.
     */
    override fun equals(other: Any?): Boolean {
        return other is FunctionObserver && getFunctionDelegate() == other.getFunctionDelegate()
    }

    /**
     * Hash comes from the wrapped function so it agrees with equals.
     */
    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
