/*
 * Rebuilds a Category from a Parcel by reading its fields in a fixed order, which must match the
 * order the writer used. Each nullable object is preceded by an int flag, where 0 means null.
 * Booleans are stored as ints, where any nonzero value means true.
 */
package storyteller

import android.os.Parcel
import android.os.Parcelable
import com.torsano.domain.clips.entities.ClipAction
import com.torsano.domain.entities.Category
import com.torsano.remote.dtos.PlacementDto
import com.torsano.remote.dtos.StoryCategoryExternalId

public class CategoryParcelableCreator : Parcelable.Creator<Category> {
    /**
     * The !! reads throw NullPointerException if the parcel holds null at those string positions.
     */
    override fun createFromParcel(source: Parcel): Category =
        Category(
            source.readString()!!,
            source.readString()!!,
            source.readString(),
            source.readString()!!,
            ArrayList<StoryCategoryExternalId>().apply {
                // An int count comes first, then that many external ids, each read by its own
                // CREATOR.
                repeat(source.readInt()) {
                    add(StoryCategoryExternalId.CREATOR.createFromParcel(source))
                }
            },
            source.readInt() != 0,
            if (source.readInt() == 0) null else source.readLong(),
            if (source.readInt() == 0) null else PlacementDto.CREATOR.createFromParcel(
                source
            ),
            source.readInt() != 0,
            source.readInt() != 0,
            source.readInt() != 0,
            if (source.readInt() == 0) null else ClipAction.CREATOR.createFromParcel(
                source
            ),
            source.readString()
        )

    override fun newArray(size: Int): Array<Category?> = arrayOfNulls(size)
}
