/*
 * Rebuilds a SearchFilter from a Parcel by reading four strings and mapping each to an enum
 * constant. The reads must follow the order in which the filter was written.
 */
package app.search5

import android.os.Parcel
import android.os.Parcelable
import com.torsano.ui.search.ContentType
import com.torsano.ui.search.SortOrder

class FilterSettingsCreator : Parcelable.Creator<SearchFilter> {
    /**
     * Each read is mapped by valueOf, which throws for an unknown name, and the non-null assertion
     * throws if a string is null.
     */
    override fun createFromParcel(parcel: Parcel) = SearchFilter(
        SortOrder.valueOf(parcel.readString()!!),
        ContentType.valueOf(parcel.readString()!!),
        DateRange.valueOf(parcel.readString()!!),
        SortOrder2.valueOf(parcel.readString()!!),
    )

    /**
     * Makes an empty typed array of the requested size, with every slot null.
     */
    override fun newArray(size: Int) = arrayOfNulls<SearchFilter?>(size)
}
