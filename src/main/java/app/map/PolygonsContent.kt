package app.map

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.Polygon

@Composable
internal fun PolygonsContent(polygons: List<List<LatLng>>) {
    // One polygon per point list; an empty list draws nothing. Every other Polygon parameter keeps
    // its default.
    polygons.forEach { polygonPoints ->
        Polygon(
            points = polygonPoints,
            fillColor = Color(0x1A000000),
            strokeColor = Color(0xFF2E2E2E),
            strokeWidth = 3f,
        )
    }
}
