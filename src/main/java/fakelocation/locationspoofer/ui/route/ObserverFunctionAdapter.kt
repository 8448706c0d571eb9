package fakelocation.locationspoofer.ui.route

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapter that turns a Kotlin function into an `androidx.lifecycle.Observer`.
 * Equality and hash code are those of the wrapped function.
 */
class ObserverFunctionAdapter<T>(
    /**
     * The wrapped function, invoked from `onChanged(t: T?)`.
     */
    private val function: (T?) -> Unit
) : Observer<T>, FunctionAdapter {

    /**
     * Returns the wrapped function.
     */
    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Invokes the wrapped function.
     */
    override fun onChanged(t: T?) {
        function.invoke(t)
    }

    /**
     * Hash code of the wrapped function.
     */
    override fun hashCode(): Int {
        // Kept consistent with equals, which compares only the wrapped function.
        return function.hashCode()
    }

    /**
     * Equal to another function-backed Observer wrapping an equal function.
     */
    override fun equals(other: Any?): Boolean {
        // Any Observer that is also a FunctionAdapter compares by its function, so two wrappers of
        // one function count as the same observer.
        if (other is Observer<*> && other is FunctionAdapter) {
            return function == other.getFunctionDelegate()
        }
        return false
    }
}
