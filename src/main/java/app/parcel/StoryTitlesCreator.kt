/*
 * Rebuilds StoryTitles from a Parcel by reading three strings in order: internal, long display,
 * then short display. A null string throws.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable
import com.torsano.domain.entities.stories.StoryTitles

internal class StoryTitlesCreator : Parcelable.Creator<StoryTitles> {
    override fun createFromParcel(parcel: Parcel) =
        StoryTitles(
            internal = parcel.readString()!!,
            longDisplay = parcel.readString()!!,
            shortDisplay = parcel.readString()!!,
        )

    override fun newArray(size: Int) = arrayOfNulls<StoryTitles?>(size)
}
