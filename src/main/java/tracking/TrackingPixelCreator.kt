package tracking

import android.os.Parcel
import android.os.Parcelable
import com.torsano.domain.entities.UserActivity
import com.torsano.remote.ads.TrackingPixel

internal class TrackingPixelCreator : Parcelable.Creator<TrackingPixel> {
    /**
     * Fields are read in the order url, eventType, eventProvider, which must match the order they
     * were written. A null url or eventType string throws.
     */
    override fun createFromParcel(parcel: Parcel): TrackingPixel =
        TrackingPixel(
            url = parcel.readString()!!,
            eventType = UserActivity.EventType.valueOf(parcel.readString()!!),
            eventProvider = parcel.readString()
        )

    override fun newArray(size: Int): Array<TrackingPixel?> {
        return arrayOfNulls(size)
    }
}
