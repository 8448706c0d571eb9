/*
 * One route: Gson fills legs, overview_polyline and summary, and only polylineModel is public, so
 * callers can reach just the overview points.
 */
package fakelocation.locationspoofer.ui.route.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DirectionRouteModel(
        @SerializedName("legs")
        private var legs: List<DirectionLegModel>? = null,
        @SerializedName("overview_polyline")
        var polylineModel: DirectionPolylineModel? = null,
        @SerializedName("summary")
        private var summary: String? = null): Serializable
