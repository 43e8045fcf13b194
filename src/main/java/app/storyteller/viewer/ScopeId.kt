package app.storyteller.viewer

import android.os.Parcel
import android.os.Parcelable
import app.search5.SearchInput

/**
 * Describes the data scope (collection, category, or search input) used to load stories and pages.
 * Implements [Parcelable].
 *
 * @property collectionId the Storyteller collection identifier
 * @property category the category, or null for no category
 * @property searchInput optional search query and filter settings
 * @property categories list of category identifiers
 */
data class ScopeId(
    val collectionId: String? = null,
    val category: String? = null,
    val searchInput: SearchInput? = null,
    val categories: List<String> = emptyList()
) : Parcelable {
    /**
     * Computed once at construction; it does not track later changes because the property is a
     * val.
     */
    val hasSearchInput: Boolean = searchInput != null

    /**
     * Only when both collection and category are set is a new scope made from the collection
     * alone; otherwise the same instance is returned, dropping searchInput and categories too.
     */
    val collectionOnlyScope: ScopeId =
        if (category != null && collectionId != null) {
            ScopeId(collectionId = collectionId)
        } else this

    override fun describeContents(): Int = 0

    /**
     * Field order is the wire format: collectionId, category, a 0/1 flag for searchInput, then its
     * query and filter settings, then categories. The reader must consume them in this exact
     * order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(collectionId)
        dest.writeString(category)
        if (searchInput == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(searchInput.searchQuery)
            searchInput.filterSettings.writeToParcel(dest, flags)
        }
        dest.writeStringList(categories)
    }

    companion object {
        /** The scope of one collection, e.g. the default data source "DEFAULT_DATA_SOURCE". */
        fun from(collectionId: String): ScopeId = ScopeId(collectionId = collectionId)

        /**
         * Android looks up a static CREATOR field by name, so JvmField is needed to expose it
         * without a getter.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ScopeId> = EntityCreator()
    }
}
