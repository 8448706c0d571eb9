/*
 * A named map point that can travel inside a Parcel. writeToParcel writes the name and then the
 * LatLng, and the Parcel constructor reads them back in that same order. The two must change
 * together or the fields come back shifted.
 */
package fakelocation.locationspoofer.ui.teleport

import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.maps.model.LatLng

data class PathWay(var name: String?, val latLng: LatLng?) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readParcelable(LatLng::class.java.classLoader)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeParcelable(latLng, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PathWay> {
        override fun createFromParcel(parcel: Parcel): PathWay {
            return PathWay(parcel)
        }

        override fun newArray(size: Int): Array<PathWay?> {
            return arrayOfNulls(size)
        }
    }
}
