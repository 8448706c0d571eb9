/*
 * Applies results from billing queries, route calculation and place-name lookups to several
 * screens, one task per run. Each mode casts the three arguments to fixed types, so a caller must
 * pass them in that mode's order or the cast throws ClassCastException. A mode with no branch does
 * nothing. Modes 0 and 4 fill price labels from a product-details response. Modes 1 and 2 draw and
 * animate a route on RouteActivity's map. Modes 3, 5 and 29 put a resolved name on matching
 * markers and points, and modes 3 and 5 then queue a camera task on the UI thread.
 */
package fakelocation.locationspoofer.ui.discount

import android.util.Log
import android.view.View
import androidx.core.text.HtmlCompat
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import app.teleport.CameraMoveTask
import fakelocation.locationspoofer.server.RouteService
import fakelocation.locationspoofer.ui.route.RouteActivity
import fakelocation.locationspoofer.ui.route.RouteCameraTask
import fakelocation.locationspoofer.ui.teleport.TeleportActivity
import fakelocation.locationspoofer.ui.upgrade.UpgradeFragment
import fakelocation.locationspoofer.utils.CalculationLogLatDistance
import fakelocation.locationspoofer.ui.MockLocationActivity
import gpsfaker.fakelocation.spooflocation.changelocation.virtuallocation.R
import kotlin.jvm.internal.Ref

/**
 * Runs one of several UI tasks; [mode] selects the task and how [first], [second] and [third] are read.
 */
class MultiTaskRunnable(val first: Any, val second: Any, val third: Any, val mode: Int) : java.lang.Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val callback = first as BillingResult
                val productDetailsList = second as List<ProductDetails>
                val activity = third as DiscountActivity
                // On a non-OK response or an empty list, the method returns before the price views
                // are made visible, so they keep their earlier visibility.
                if (callback.responseCode != BillingClient.BillingResponseCode.OK) {
                    return
                }
                if (productDetailsList.isNullOrEmpty()) {
                    return
                }
                // Products are matched by id; any id other than the discount and original ids is
                // ignored.
                for (productDetails in productDetailsList) {
                    Log.e("Billing", "----------------------PRODUCT ${productDetails.productId}")
                    Log.e("Billing", productDetails.toString())
                    when (productDetails.productId) {
                        activity.discountProductId -> {
                            activity.cachedValues[activity.discountProductId] = productDetails
                            // The list is copied and each matched product is inserted at index 0.
                            // If the discount product and then the original arrive, purchases
                            // becomes [original, discount, ...earlier entries].
                            activity.purchases = activity.purchases.toMutableList().apply {
                                add(0, productDetails)
                            }
                            // A product with no one-time offer, such as a subscription, yields an
                            // empty string here.
                            activity.discountedPriceView.text = productDetails.oneTimePurchaseOfferDetails?.formattedPrice.orEmpty()
                        }
                        activity.originalProductId -> {
                            activity.cachedValues[activity.originalProductId] = productDetails
                            activity.purchases = activity.purchases.toMutableList().apply {
                                add(0, productDetails)
                            }
                            activity.normalPriceView.text = productDetails.oneTimePurchaseOfferDetails?.formattedPrice.orEmpty()
                        }
                    }
                }
                // Both views are shown after the loop, even if neither id matched.
                activity.discountedPriceView.visibility = View.VISIBLE
                activity.normalPriceView.visibility = View.VISIBLE
            }
            1 -> {
                val activity = first as RouteActivity
                val polylineOptions = second as PolylineOptions
                // The builder arrives wrapped in a Ref.ObjectRef; its element holds the points to
                // fit.
                val bounds = third as Ref.ObjectRef<LatLngBounds.Builder>
                activity.routePolyline = activity.googleMap?.addPolyline(polylineOptions)
                activity.isKeepRouting = false
                // Fits the camera to the route with 50 px padding. LatLngBounds.Builder.build()
                // throws IllegalStateException if no point was included.
                activity.googleMap?.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.element.build(), 50))
                activity.routeCalculated = true
                activity.binding.rootView.background = activity.getDrawable(R.drawable.bg_mock_start)
                activity.loadingDialog2?.dismiss()
                // startRoute runs last, after the polyline is drawn and routeCalculated is set.
                activity.startRoute()
            }
            2 -> {
                val activity = first as RouteActivity
                val latLng = second as LatLng
                val view = third as View
                try {
                    // totalDistances is divided by 1000 before formatting, so 2500 becomes 2.5
                    // through distanceFormat. A null value throws inside the try and only skips
                    // this text update.
                    activity.binding.textView4.text = HtmlCompat.fromHtml(
                        activity.getString(
                            R.string.distance_traveled,
                            activity.distanceFormat.format(RouteService.totalDistances.value!!.toDouble() / 1000.0)
                        ), HtmlCompat.FROM_HTML_MODE_LEGACY
                    )
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
                activity.currentMarker?.position = latLng
                // The moving marker is removed and re-added each tick, so its icon is a fresh
                // bitmap of the view's current state.
                activity.movingMarker?.remove()
                activity.movingMarker = activity.googleMap?.addMarker(
                    MarkerOptions()
                        .position(activity.currentMarker?.position!!)
                        .icon(BitmapDescriptorFactory.fromBitmap(RouteActivity.viewToBitmap(view)))
                )
                // Latitude 0.0 is treated as "no position yet". The rotation is set from the
                // bearing only when both the current and target positions are set; otherwise the
                // new marker keeps its default rotation.
                if (RouteService.currentLiveData.value!!.latitude != 0.0) {
                    if (RouteService.targetLiveData.value!!.latitude != 0.0) {
                        activity.movingMarker?.rotation = CalculationLogLatDistance.bearingBetween(
                            RouteService.targetLiveData.value!!,
                            RouteService.currentLiveData.value!!
                        ).toFloat()
                    }
                }
            }
            3 -> {
                val activity = first as RouteActivity
                val latLng = second as LatLng
                val name = third as String
                val currentMarker = activity.currentMarker
                val pathways = activity.pathways
                // The current marker is matched by latitude alone, while pathways and start/end
                // points below must match both coordinates exactly.
                if (currentMarker != null && currentMarker.isVisible && currentMarker.position.latitude == latLng.latitude) {
                    activity.currentMarker!!.title = name
                    activity.currentMarker!!.showInfoWindow()
                }
                if (!pathways.isNullOrEmpty()) {
                    // Each matching pathway is renamed, and updatePathwayViews runs once per
                    // match, so duplicate points refresh the views more than once.
                    for (pathway in pathways) {
                        if (pathway.latLng?.latitude == latLng.latitude && pathway.latLng!!.longitude == latLng.longitude) {
                            pathway.name = name
                            activity.updatePathwayViews()
                        }
                    }
                }
                // Start is checked before end, so if both equal latLng only favoriteText changes.
                if (activity.startLatLng.latitude == latLng.latitude && activity.startLatLng.longitude == latLng.longitude) {
                    activity.binding.favoriteText.text = name
                } else if (activity.endLatLng.latitude == latLng.latitude && activity.endLatLng.longitude == latLng.longitude) {
                    activity.binding.textView5.text = name
                }
                // The camera task is queued after all labels are updated.
                activity.runOnUiThread(RouteCameraTask(latLng, activity))
            }
            4 -> {
                val callback = first as BillingResult
                val productDetailsList = second as List<ProductDetails>
                val activity = third as UpgradeFragment
                // Unlike mode 0, this mode changes no view visibility; it returns early on a
                // non-OK response or an empty list.
                if (callback.responseCode != BillingClient.BillingResponseCode.OK) {
                    return
                }
                if (productDetailsList.isNullOrEmpty()) {
                    return
                }
                for (productDetails in productDetailsList) {
                    when (productDetails.productId) {
                        activity.lifetimeDiscountProductId -> {
                            // Entries are keyed by product id, so a repeated id overwrites the
                            // earlier details.
                            activity.productDetailsMap[activity.lifetimeDiscountProductId] = productDetails
                            // Both lifetime products select plan 2 when their details arrive.
                            activity.updatePlanSelection(2)
                            // In discount mode, the discounted lifetime price goes in
                            // lifetimeText and the regular lifetime price goes in the struck-through
                            // yearlyText slot. Otherwise the regular price goes in lifetimeText.
                            if (activity.isDiscount) {
                                activity.binding.lifetimeText.text = productDetails.oneTimePurchaseOfferDetails?.formattedPrice.orEmpty()
                            }
                        }
                        activity.lifetimeProductId -> {
                            activity.productDetailsMap[activity.lifetimeProductId] = productDetails
                            activity.updatePlanSelection(2)
                            if (activity.isDiscount) {
                                activity.binding.yearlyText.text = productDetails.oneTimePurchaseOfferDetails?.formattedPrice.orEmpty()
                            } else {
                                activity.binding.lifetimeText.text = productDetails.oneTimePurchaseOfferDetails?.formattedPrice.orEmpty()
                            }
                        }
                    }
                }
            }
            5 -> {
                val activity = first as TeleportActivity
                val latLng = second as LatLng
                val name = third as String
                val currentMarker = activity.currentMarker
                // Same naming logic as mode 3, but it works on TeleportActivity's selectedPoints
                // and has no start/end labels.
                val pathways = activity.selectedPoints
                if (currentMarker != null && currentMarker.isVisible && currentMarker.position.latitude == latLng.latitude) {
                    activity.currentMarker!!.title = name
                    activity.currentMarker!!.showInfoWindow()
                }
                if (!pathways.isNullOrEmpty()) {
                    for (pathway in pathways) {
                        if (pathway.latLng?.latitude == latLng.latitude && pathway.latLng!!.longitude == latLng.longitude) {
                            pathway.name = name
                            // updateRouteUi runs once per matching point.
                            activity.updateRouteUi()
                        }
                    }
                }
                // The camera centers on the current marker's position, not on latLng, and receives
                // null when there is no marker.
                activity.runOnUiThread(CameraMoveTask(activity.currentMarker?.position, activity))
            }
            // Mode 29 only names the marker; unlike modes 3 and 5, it queues no camera move.
            29 -> {
                val activity = first as MockLocationActivity
                val latLng = second as LatLng
                val name = third as String
                val marker = activity.mockMarker
                // Names the shown marker once its address resolves, unless another point was
                // picked meanwhile.
                if (marker != null && marker.position.latitude == latLng.latitude && marker.position.longitude == latLng.longitude) {
                    marker.title = name
                    marker.showInfoWindow()
                }
            }
        }
    }
}
