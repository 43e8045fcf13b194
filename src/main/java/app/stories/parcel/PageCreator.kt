/*
 * Rebuilds a Page from a Parcel by reading its fields by position. A Parcel carries no field
 * names, so the reads must follow the write order exactly or every later value shifts.
 */
package app.stories.parcel

import android.os.Parcel
import android.os.Parcelable
import com.torsano.domain.entities.pages.EngagementData
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.settings.entities.ShareMethod
import com.torsano.remote.ads.TrackingPixel
import com.torsano.remote.dtos.ActionTypeDto
import com.torsano.remote.dtos.PageType
import com.torsano.remote.dtos.ReadStatus

class PageCreator : Parcelable.Creator<Page> {
    /**
     * Each !! throws NullPointerException when a null string was written, and valueOf throws
     * IllegalArgumentException for an unknown enum name. Booleans travel as ints, where non-zero
     * means true. The share method is preceded by an int flag: 0 means null and no string follows.
     */
    override fun createFromParcel(parcel: Parcel): Page = Page(
        parcel.readString()!!,
        parcel.readString()!!,
        PageType.valueOf(parcel.readString()!!),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        ActionTypeDto.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt(),
        ReadStatus.valueOf(parcel.readString()!!),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else ShareMethod.valueOf(parcel.readString()!!),
        run {
            // A count precedes the pixels. For example, a count of 2 reads exactly two pixels
            // before moving on to the engagement data.
            val pixelCount = parcel.readInt()
            val trackingPixels = ArrayList<TrackingPixel>(pixelCount)
            var index = 0
            while (index != pixelCount) {
                trackingPixels.add(TrackingPixel.CREATOR.createFromParcel(parcel))
                index++
            }
            trackingPixels
        },
        EngagementData.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        parcel.readString()!!,
    )

    override fun newArray(size: Int): Array<Page?> = arrayOfNulls(size)
}
