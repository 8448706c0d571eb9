package fakelocation.locationspoofer.ui.route

import com.google.android.gms.maps.model.LatLng
import com.google.gson.reflect.TypeToken

/**
 * Gson type token for a list of [LatLng] coordinates.
 *
 * The subclass keeps the generic type `List<LatLng>` at runtime, as needed by
 * `Gson.fromJson(json, LatLngListType().type)`.
 */
class LatLngListType : TypeToken<List<LatLng>>()
