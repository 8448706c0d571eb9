/*
 * Top-level parsed reply: Gson puts routes into a public list and error_message into a private
 * field.
 */
package fakelocation.locationspoofer.ui.route.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DirectionResponseModel(
    @SerializedName("routes")
    var directionRouteModels: List<DirectionRouteModel>? = null,
    @SerializedName("error_message")
    private val error: String? = null
) : Serializable
