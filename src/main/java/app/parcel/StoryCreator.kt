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
     * Fields are read in a fixed order, so the matching write order must not change or later
     * fields get misread.
     */
    override fun createFromParcel(parcel: Parcel) =
        Story(
            id = parcel.readString()!!,
            titles = StoryTitles.CREATOR.createFromParcel(parcel),
            createdAt = parcel.readString()!!,
            status = ReadStatus.valueOf(parcel.readString()!!),
            tilesOrderIndex = parcel.readInt(),
            isRead = parcel.readInt() != 0,
            profilePictureUri = parcel.readString()!!,
            thumbnails = Thumbnails.CREATOR.createFromParcel(parcel),
            pages = MutableList(parcel.readInt()) { Page.CREATOR.createFromParcel(parcel) },
            categories = MutableList(parcel.readInt()) { Category.CREATOR.createFromParcel(parcel) },
            url = parcel.readString(),
            listOrderIndex = if (parcel.readInt() == 0) null else parcel.readInt(),
            isPlaceholder = parcel.readInt() != 0,
            isLive = parcel.readInt() != 0,
            liveStreamUrl = parcel.readString(),
            liveStartedAt = if (parcel.readInt() == 0) null else parcel.readLong(),
            readTimeInMilliseconds = if (parcel.readInt() == 0) null else parcel.readInt(),
            isPinned = parcel.readInt() != 0,
            isArchived = parcel.readInt() != 0,
        )

    override fun newArray(size: Int) = arrayOfNulls<Story?>(size)
}
