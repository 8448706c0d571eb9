/*
 * One step within a leg, mapped by Gson from the step JSON and reusing the distance, duration,
 * location and polyline models.
 */
package fakelocation.locationspoofer.ui.route.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Each field is a private var that defaults to null, so a step that lacks any key still parses and
 * leaves that field null.
 */
data class DirectionStepModel(
    @SerializedName("distance")
    private var distance: DirectionDistanceModel? = null,
    @SerializedName("duration")
    private var duration: DirectionDurationModel? = null,
    @SerializedName("end_location")
    private var endLocation: EndLocationModel? = null,
    @SerializedName("html_instructions")
    private var htmlInstructions: String? = null,
    @SerializedName("polyline")
    private var polyline: DirectionPolylineModel? = null,
    @SerializedName("start_location")
    private var startLocation: StartLocationModel? = null,
    @SerializedName("travel_mode")
    private var travelMode: String? = null,
    @SerializedName("maneuver")
    private var maneuver: String? = null): Serializable
