/*
 * A point that Gson reads from lat and lng; either field stays null when its key is absent.
 */
package fakelocation.locationspoofer.ui.route.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class EndLocationModel(
        @SerializedName("lat")
        private var lat: Double? = null,
        @SerializedName("lng")
        private var lng: Double? = null): Serializable
