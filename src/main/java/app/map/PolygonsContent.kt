package app.map

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.Polygon

internal class PolygonsContent(private val polygons: List<List<LatLng>>) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // Draws unless the changed bits say the inputs are unchanged and the composer allows
        // skipping; then the whole group is skipped.
        if (changed and 0b1011 != 0b0010 || !composer.skipping) {
            // One polygon per point list; an empty list draws nothing.
            polygons.forEach { polygonPoints ->
                Polygon(
                    points = polygonPoints,
                    clickable = false,
                    fillColor = Color(0x1A000000),
                    geodesic = false,
                    holes = null,
                    strokeColor = Color(0xFF2E2E2E),
                    strokeJointType = 0,
                    strokePattern = null,
                    strokeWidth = 3f,
                    tag = null,
                    visible = false,
                    zIndex = 0f,
                    onClick = null,
                    composer,
                    100860296,
                    0,
                    7898
                )
            }
        } else {
            // Reuses the previous output instead of redrawing when nothing changed.
            composer.skipToGroupEnd()
        }
    }
}
