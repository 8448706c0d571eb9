/*
 * Same shape as the distance model: Gson fills text and value, and missing keys stay null.
 */
package fakelocation.locationspoofer.ui.route.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DirectionDurationModel(
    @SerializedName("text")
    private var text: String? = null,
    @SerializedName("value")
    private var value: Int? = null
): Serializable
