package app.map

import com.google.android.gms.maps.model.LatLng
import form.FormState

internal class SheetStateCollapser(private val state: FormState) : (LatLng) -> Unit {

    /**
     * Any tapped point collapses the sheet; the coordinates are ignored.
     */
    override fun invoke(it: LatLng) {
        state.setCollapsed(isCollapsed = true)
    }
}
