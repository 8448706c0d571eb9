/*
 * Abstract base for channel flows that keep a source flow d and leave the work to the abstract j.
 * d(scope) runs j against a SendingCollector built on the producer scope. collect tries to run j
 * in the caller's coroutine and otherwise falls back to the inherited collect.
 */
package kotlinx.coroutines.flow.internal

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

abstract class ChannelFlowOperator<S, T>(capacity: Int, context: CoroutineContext,
                                         overflow: BufferOverflow, @JvmField
                                         val d: Flow<S>
) :
    ChannelFlow<T>(context, capacity, overflow) {
    abstract suspend fun j(collector: FlowCollector<T>)

    /**
     * j receives only the SendingCollector wrapped around the scope, not the scope itself.
     */
    final override suspend fun d(scope: ProducerScope<T>) {
        j(SendingCollector(scope))
    }

    final override suspend fun collect(collector: FlowCollector<T>) {
        // The direct paths below apply only when b is -3; any other value goes straight to
        // super.collect.
        if (b == -3) {
            val collectContext = coroutineContext
            @Suppress("UNCHECKED_CAST")
            val newContext =
                if (!a.fold(false, kotlin.coroutines.b(2) as (Boolean, CoroutineContext.Element) -> Boolean))
                    collectContext + a
                else
                    kotlinx.coroutines.a(collectContext, a, false)
            // Equal contexts mean no switch is needed, so j runs with the caller's collector as it
            // is.
            if (newContext == collectContext)
                return j(collector)
            // Same interceptor but a different context: collection still stays here, through
            // kotlinx.coroutines.flow.internal.a, instead of the inherited path.
            if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor]) {
                // SendingCollector and NopCollector pass through unchanged; any other collector is
                // wrapped in UndispatchedContextCollector together with the caller's context.
                val safeCollector =
                    if (collector is SendingCollector<*> || collector is NopCollector) collector else UndispatchedContextCollector(
                        collector,
                        collectContext
                    )
                kotlinx.coroutines.flow.internal.a(
                    newContext,
                    safeCollector,
                    kotlinx.coroutines.internal.b(newContext)
                ) {
                    j(it)
                }
                return
            }
        }
        // invoke general collect
        super.collect(collector)
    }

    /**
     * Prints d's string, then an arrow, then the string from ChannelFlow.
     */
    final override fun toString(): String = "$d -> ${super.toString()}"
}
