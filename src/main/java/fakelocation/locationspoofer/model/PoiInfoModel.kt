package fakelocation.locationspoofer.model

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng

/**
 * A chosen place: its coordinates, name and address. Kept in history and favourites as Gson JSON
 * and handed to the services as a Parcelable.
 */
data class PoiInfoModel(
    var latLng: LatLng? = null,
    var name: String? = null,
    var address: String? = null,
    var category: Int = 0,
    var uid: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(LatLng::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(latLng, flags)
        parcel.writeString(name)
        parcel.writeString(address)
        parcel.writeInt(category)
        parcel.writeString(uid)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PoiInfoModel> {
        override fun createFromParcel(parcel: Parcel): PoiInfoModel = PoiInfoModel(parcel)

        override fun newArray(size: Int): Array<PoiInfoModel?> = arrayOfNulls(size)
    }
}
