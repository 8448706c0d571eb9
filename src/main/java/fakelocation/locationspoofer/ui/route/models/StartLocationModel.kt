/*
 * Same shape as the end location, kept as its own type for the start_location key.
 */
package fakelocation.locationspoofer.ui.route.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class StartLocationModel(
    @SerializedName("lat")
    private var lat: Double? = null,
    @SerializedName("lng")
    private var lng: Double? = null
): Serializable
