/*
 * One leg of a route as Gson reads it: distance, duration, start and end addresses and points, and
 * the list of steps.
 */
package fakelocation.locationspoofer.ui.route.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every field is a private val with no accessor, so outside this class the values show only
 * through equals, hashCode, toString and Java serialization.
 */
data class DirectionLegModel(
        @SerializedName("distance")
        private val distance: DirectionDistanceModel? = null,
        @SerializedName("duration")
        private val duration: DirectionDurationModel? = null,
        @SerializedName("end_address")
        private val endAddress: String? = null,
        @SerializedName("end_location")
        private val endLocation: EndLocationModel? = null,
        @SerializedName("start_address")
        private val startAddress: String? = null,
        @SerializedName("start_location")
        private val startLocation: StartLocationModel? = null,
        @SerializedName("steps")
        private val steps: List<DirectionStepModel>? = null
): Serializable
