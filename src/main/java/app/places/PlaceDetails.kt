/*
 * Holds a resolved address with its coordinates and display names, and moves it across Android
 * Parcels by writing nine fields in a fixed order that PlaceDetailsCreator reads back in the same
 * order. EMPTY gives a blank value positioned at MapLocations.LODZ, and isComplete checks whether
 * street, number, city and position were filled.
 */
package app.places

import android.os.Parcel
import android.os.Parcelable
import app.core.MapLocations
import com.google.android.gms.maps.model.LatLng

data class PlaceDetails(
    val street: String,
    val streetNo: String,
    val doorNo: String,
    val city: String,
    val latLng: LatLng,
    val postalCode: String,
    val label: String,
    val primaryName: String,
    val secondaryName: String,
) : Parcelable {

    companion object {

        val EMPTY =
            PlaceDetails(
                street = "",
                streetNo = "",
                doorNo = "",
                city = "",
                latLng = MapLocations.LODZ,
                postalCode = "",
                label = "",
                primaryName = "",
                secondaryName = ""
            )

        @JvmField val CREATOR: Parcelable.Creator<PlaceDetails> = PlaceDetailsCreator()
    }

    /**
     * True only when street, streetNo and city are non-blank and not the literal "undefined", and
     * latLng differs from MapLocations.ORIGIN; doorNo, postalCode, label and the names are not
     * checked.
     */
    fun isComplete(): Boolean =
        street.isNotBlank() &&
                street != "undefined" &&
                streetNo.isNotBlank() &&
                streetNo != "undefined" &&
                city.isNotBlank() &&
                city != "undefined" &&
                latLng != MapLocations.ORIGIN

    /**
     * Field order here must match createFromParcel exactly; reordering either side shifts every
     * later value into the wrong field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(street)
            writeString(streetNo)
            writeString(doorNo)
            writeString(city)
            writeParcelable(latLng, flags)
            writeString(postalCode)
            writeString(label)
            writeString(primaryName)
            writeString(secondaryName)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
    class PlaceDetailsCreator : Parcelable.Creator<PlaceDetails> {

        /**
         * Each read uses !!, so a null string or LatLng in the parcel throws instead of producing
         * a partial object.
         */
        override fun createFromParcel(parcel: Parcel) =
            PlaceDetails(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readParcelable<LatLng>(PlaceDetails::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )

        override fun newArray(size: Int) =
            arrayOfNulls<PlaceDetails?>(size)
    }
}
