/*
 * Takes a map coordinate, ignores it, and force-clears focus through the aliased FocusManager.
 */
package app.map

import com.google.android.gms.maps.model.LatLng
import androidx.compose.ui.focus.FocusManager as FormState

internal class SheetStateCollapser(private val state: FormState) : (LatLng) -> Unit {

    override fun invoke(it: LatLng) {
        state.clearFocus(force = true)
    }
}
