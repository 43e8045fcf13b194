/*
 * Holds the search filter choices, each defaulting to a broad setting such as relevance order and
 * all content. Each choice is written to a Parcel as its enum name.
 */
package app.search5

import android.os.Parcel
import android.os.Parcelable
import com.torsano.ui.search.ContentType
import com.torsano.ui.search.SortOrder

data class SearchFilter(
    val sortOrder: SortOrder = SortOrder.RELEVANCE,
    val contentType: ContentType = ContentType.All,
    val datePosted: DateRange = DateRange.ALL,
    val searchOrder: SortOrder2 = SortOrder2.DESCENDING,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        // The four names are written in this fixed order, so FilterSettingsCreator has to read
        // them back in the same order.
        out.writeString(sortOrder.name)
        out.writeString(contentType.name)
        out.writeString(datePosted.name)
        out.writeString(searchOrder.name)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SearchFilter> = FilterSettingsCreator()
    }
}
