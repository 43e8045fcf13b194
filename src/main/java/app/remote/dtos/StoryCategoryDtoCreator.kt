/*
 * Rebuilds a StoryCategoryDto from a Parcel in a fixed order that must match the writing side. It
 * reads id, title, a count followed by that many external ids, an int shuffle flag (nonzero is
 * true), two optional values each preceded by an int presence flag, then the two background
 * strings.
 */
package app.remote.dtos

import android.os.Parcel
import android.os.Parcelable
import com.torsano.remote.dtos.PlacementDto
import com.torsano.remote.dtos.StoryCategoryDto
import com.torsano.remote.dtos.StoryCategoryExternalId

public class StoryCategoryDtoCreator : Parcelable.Creator<StoryCategoryDto> {
    override fun createFromParcel(parcel: Parcel): StoryCategoryDto =
        StoryCategoryDto(
            id = parcel.readString()!!,
            title = parcel.readString(),
            externalIds = List(parcel.readInt()) { StoryCategoryExternalId.CREATOR.createFromParcel(parcel) },
            shuffleContent = parcel.readInt() != 0,
            storyPages = when (parcel.readInt()) {
                // A zero flag means storyPages is absent and no long follows; any other flag means
                // a long is read.
                0 -> null
                else -> parcel.readLong()
            },
            nbAds = when (parcel.readInt()) {
                // A zero flag means nbAds is null; otherwise a PlacementDto is read inline from
                // the same parcel.
                0 -> null
                else -> PlacementDto.CREATOR.createFromParcel(parcel)
            },
            backgroundImage = parcel.readString(),
            backgroundVideo = parcel.readString(),
        )

    override fun newArray(size: Int): Array<StoryCategoryDto?> = arrayOfNulls(size)
}
