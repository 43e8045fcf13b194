/*
 * Parcelable value holding a search query and its filter settings.
 */
package app.search5

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SearchInput(
    val searchQuery: String,
    val filterSettings: SearchFilter,
) : Parcelable
