/*
 * Rebuilds a Story from a Parcel by reading primitives and nested parcelables in one fixed
 * sequence. Required strings are force-unwrapped, so a null there throws, and ReadStatus.valueOf
 * throws for a name that is not one of its constants. Booleans are stored as ints, where any
 * non-zero value is true. Each nullable number (adIndex, publishAt, sortOrder) is preceded by an
 * int flag: 0 means null, and any other value means the number follows. Lists are read as a count
 * followed by that many elements, so a count of 3 reads three Page entries.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable
import com.torsano.domain.entities.Category
import com.torsano.domain.entities.pages.Page
import com.torsano.domain.entities.stories.Story
import com.torsano.domain.entities.stories.StoryTitles
import com.torsano.domain.entities.thumbnails.Thumbnails
import com.torsano.remote.dtos.ReadStatus

internal class StoryCreator : Parcelable.Creator<Story> {
    /**
     * Fields are read in Story.writeToParcel's order, so the two must change together or later
     * fields get misread.
     */
    override fun createFromParcel(parcel: Parcel) =
        Story(
            id = parcel.readString()!!,
            titles = StoryTitles.CREATOR.createFromParcel(parcel),
            profilePictureUri = parcel.readString()!!,
            readStatus = ReadStatus.valueOf(parcel.readString()!!),
            pageCount = parcel.readInt(),
            isAd = parcel.readInt() != 0,
            timestamp = parcel.readString()!!,
            thumbnails = Thumbnails.CREATOR.createFromParcel(parcel),
            pages = List(parcel.readInt()) { Page.CREATOR.createFromParcel(parcel) },
            categories = List(parcel.readInt()) { Category.CREATOR.createFromParcel(parcel) },
            adId = parcel.readString(),
            adIndex = if (parcel.readInt() == 0) null else parcel.readInt(),
            isLive = parcel.readInt() != 0,
            isPinned = parcel.readInt() != 0,
            chipText = parcel.readString(),
            publishAt = if (parcel.readInt() == 0) null else parcel.readLong(),
            sortOrder = if (parcel.readInt() == 0) null else parcel.readInt(),
            isClip = parcel.readInt() != 0,
            showNew = parcel.readInt() != 0,
        )

    /**
     * Returns an array of the requested size with every slot null, which the framework fills.
     */
    override fun newArray(size: Int) = arrayOfNulls<Story?>(size)
}
