package app.map

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.address.PlaceItem
import app.ixsavia.map.FindLocationEvent
import app.places.PlaceSuggestion
import form.FormState

internal class PlaceItemContent(
    private val context: Context,
    private val state: FormState,
    private val placeSummary: PlaceSuggestion,
    private val callback: (FindLocationEvent) -> Unit
) : (LazyItemScope, Composer, Int) -> Unit {

    override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) {
        // Skips only when the changed bits mark the input unchanged and skipping is allowed.
        if (changed and 0x51 == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // A fresh click handler is built on every recomposition of this item.
            PlaceItem(
                placeSummary = placeSummary,
                isSearching = true,
                onClick = SavePlaceHandler(context, state, placeSummary, callback),
                composer,
                0x30,
                0x0
            )
        }
    }
}
