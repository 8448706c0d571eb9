/*
 * Carries the points string from the JSON as raw text, without parsing it.
 */
package fakelocation.locationspoofer.ui.route.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DirectionPolylineModel(
    @SerializedName("points")
    var points: String? = null
): Serializable
