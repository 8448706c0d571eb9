package fakelocation.locationspoofer.model

import android.os.Parcel
import android.os.Parcelable

/** favorite value of an entry the user starred. */
const val TYPE_FAVORITE_SEL = 1

/**
 * One mock entry as history, favourites and the current mock point keep it (Gson JSON in
 * "user_data") and as the services receive it (Parcelable "info" extra).
 * naviType: 0 a single point, 1 a route, 3 a multi-stop jump. path is the JSON list of the route's
 * LatLngs, markers the JSON list of its stops (PathWay), locations the multi-stop entry's stops;
 * manual is 1 for a multi-stop entry whose legs are timed, 0 when the stops move on a button.
 */
data class MockMessageModel(
    var locationModel: PoiInfoModel? = null,
    var uid: String? = null,
    var naviType: Int = 0,
    var pointType: String? = null,
    var startNavi: PoiInfoModel? = null,
    var endNavi: PoiInfoModel? = null,
    var speed: Int = 0,
    var path: String? = null,
    var markers: String? = null,
    var locations: String? = null,
    var mode: Int = 0,
    var frequency: Int = 1,
    var favorite: Int = 0,
    var manual: Int = 0
) : Parcelable {

    /**
     * The record in its legacy layout (see DataMigrationUtils): the start, end and current-location
     * places, the route index (the entry's type), the speed-rate index (the route mode), the speed,
     * the moving path, the coordinate system, the saved and selected stops, and the repeat count.
     * firstRouteDistance and firstSelectedPathWayIndex have no place in the current form.
     */
    constructor(
        getPoiFromPreLat: PoiInfoModel?,
        getPoiToPreLat: PoiInfoModel?,
        getPoiNextLat: PoiInfoModel?,
        selectedRouteIndex: Int,
        rateIndex: Int,
        speedInKm: Int,
        movingLatLngList: String,
        start2EndResult: String,
        routeType: String,
        savedPathWays: String,
        selectedPathWays: String,
        firstRouteDistance: Int,
        firstSelectedPathWayIndex: Int,
        pathwayImportChoiceLeftFlagRightDistance: Int
    ) : this(
        locationModel = getPoiFromPreLat ?: getPoiNextLat,
        uid = (getPoiFromPreLat ?: getPoiNextLat)?.latLng?.let { "${it.latitude}${it.longitude}" },
        naviType = selectedRouteIndex,
        pointType = routeType,
        startNavi = getPoiFromPreLat,
        endNavi = getPoiToPreLat,
        speed = speedInKm,
        path = movingLatLngList.ifEmpty { start2EndResult.ifEmpty { null } },
        markers = selectedPathWays.ifEmpty { null },
        locations = savedPathWays.ifEmpty { null },
        mode = rateIndex,
        frequency = pathwayImportChoiceLeftFlagRightDistance
    )

    constructor(parcel: Parcel) : this(
        parcel.readParcelable(PoiInfoModel::class.java.classLoader),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readParcelable(PoiInfoModel::class.java.classLoader),
        parcel.readParcelable(PoiInfoModel::class.java.classLoader),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(locationModel, flags)
        parcel.writeString(uid)
        parcel.writeInt(naviType)
        parcel.writeString(pointType)
        parcel.writeParcelable(startNavi, flags)
        parcel.writeParcelable(endNavi, flags)
        parcel.writeInt(speed)
        parcel.writeString(path)
        parcel.writeString(markers)
        parcel.writeString(locations)
        parcel.writeInt(mode)
        parcel.writeInt(frequency)
        parcel.writeInt(favorite)
        parcel.writeInt(manual)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MockMessageModel> {
        override fun createFromParcel(parcel: Parcel): MockMessageModel = MockMessageModel(parcel)

        override fun newArray(size: Int): Array<MockMessageModel?> = arrayOfNulls(size)
    }
}
