/*
 * Retrofit GET of directions from a caller-supplied full URL, returning the parsed model inside a
 * Response.
 */
package fakelocation.locationspoofer.ui.route

import fakelocation.locationspoofer.ui.route.models.DirectionResponseModel

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

interface GoogleMapService {
    @GET
    suspend fun getDirection(@Url url: String): Response<DirectionResponseModel>
}
