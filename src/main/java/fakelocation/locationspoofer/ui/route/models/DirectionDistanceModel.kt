/*
 * Gson fills text and value from the matching JSON keys; a missing key leaves null.
 */
package fakelocation.locationspoofer.ui.route.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DirectionDistanceModel(
    @SerializedName("text")
    private var text: String? = null,
    @SerializedName("value")
    private var value: Int? = null
): Serializable
