package fakelocation.locationspoofer.ui.route

/**
 * Body of the coroutine launched by drawPolyline: requests the route between the start and end points.
 */
suspend fun RouteActivity.drawPolylineRoute() {
    val startPoint = startLatLng
    val endPoint = endLatLng
    // Suspends until getRoute returns, using the two points as read when the coroutine body
    // starts.
    getRoute(startPoint,endPoint)
}
