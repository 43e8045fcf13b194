package app.parcel2

import android.os.Parcel
import android.os.Parcelable
import com.torsano.domain.entities.thumbnails.Thumbnails

class ThumbnailsCreator() : Parcelable.Creator<Thumbnails> {

    /**
     * Fields are read in the order they were written; a null string throws, as Thumbnails takes none.
     */
    override fun createFromParcel(parcel: Parcel): Thumbnails {
        return Thumbnails(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )
    }

    /**
     * Slots start as null until the framework fills them.
     */
    override fun newArray(size: Int): Array<Thumbnails?> {
        return arrayOfNulls(size)
    }
}
