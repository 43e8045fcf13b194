/*
 * Rebuilds either a ClipAction or a SearchInput from a Parcel. The integer given at construction
 * picks which one, both for reading and for array creation.
 */
package app.clip.model

import android.os.Parcel
import android.os.Parcelable
import app.ads.ClickAction
import app.search5.SearchFilter
import app.search5.SearchInput
import com.torsano.domain.clips.entities.ClipAction

@Suppress("UNCHECKED_CAST", "SpellCheckingInspection", "DEPRECATION")
class ClipParcelCreator(val creatorType: Int) : Parcelable.Creator<Any> {
    override fun createFromParcel(`in`: Parcel): Any {
        // Only 0 selects ClipAction; every other value yields a SearchInput.
        return when (creatorType) {
            // Fields are read in the order type, title, url, store id, so the writer must use the
            // same order. A null type throws, and so does an unknown type name.
            0 -> ClipAction(
                type = ClickAction.valueOf(`in`.readString()!!),
                title = `in`.readString(),
                url = `in`.readString(),
                playStoreBundleId = `in`.readString()
            )
            else -> SearchInput(searchQuery = `in`.readString()!!, filterSettings = SearchFilter.CREATOR.createFromParcel(`in`))
        }
    }

    override fun newArray(size: Int): Array<Any?> {
        return when (creatorType) {
            0 -> arrayOfNulls<ClipAction>(size) as Array<Any?>
            else -> arrayOfNulls<SearchInput>(size) as Array<Any?>
        }
    }

}
