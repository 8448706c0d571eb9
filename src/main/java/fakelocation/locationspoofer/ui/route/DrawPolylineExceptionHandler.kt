/*
 * Exception handler for the polyline-drawing coroutine; handleException has an empty body, so any
 * exception thrown while requesting the route is dropped without a report.
 */
package fakelocation.locationspoofer.ui.route

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Exception handler of the drawPolyline coroutine; exceptions are ignored.
 */
class DrawPolylineExceptionHandler(key: CoroutineContext.Key<*>) :
    AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
    }
}
