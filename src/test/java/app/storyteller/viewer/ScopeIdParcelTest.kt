/*
 * Writes ScopeId into a Parcel and reads it back through its CREATOR. A full search scope must
 * come back equal to the original. A scope that has only a category must come back with no search
 * input and an empty category list.
 */
package app.storyteller.viewer

import android.os.Parcel
import app.search5.DateRange
import app.search5.SearchFilter
import app.search5.SearchInput
import app.search5.SortOrder2
import com.torsano.ui.search.SortOrder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScopeIdParcelTest {

    private fun roundTrip(scopeId: ScopeId): ScopeId {
        // Taken from the platform's pool. The finally block recycles it even when writing or
        // reading throws.
        val parcel = Parcel.obtain()
        try {
            scopeId.writeToParcel(parcel, 0)
            // Rewinds to the start. Without this, reading would begin after the written data.
            parcel.setDataPosition(0)
            return ScopeId.CREATOR.createFromParcel(parcel)
        } finally {
            parcel.recycle()
        }
    }

    @Test
    fun aSearchScopeComesBackWithItsQueryFiltersAndCategories() {
        val scope = ScopeId(
            collectionId = "clips",
            category = "news",
            searchInput = SearchInput("cheese", SearchFilter(SortOrder.RELEVANCE, datePosted = DateRange.ALL, searchOrder = SortOrder2.DESCENDING)),
            categories = listOf("a", "b"),
        )

        // Relies on ScopeId's equals comparing the nested SearchInput and its SearchFilter as
        // well.
        assertEquals(scope, roundTrip(scope))
    }

    @Test
    fun aScopeWithoutSearchComesBackWithoutOne() {
        val scope = ScopeId(collectionId = null, category = "sport")

        val back = roundTrip(scope)

        assertEquals(null, back.searchInput)
        assertEquals("sport", back.category)
        // Categories that were left out come back as an empty list, not null.
        assertEquals(emptyList<String>(), back.categories)
    }
}
