package app.map

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.address.UseLocationButton
import app.ixsavia.map.FindLocationEvent

@Composable
internal fun StickyHeaderContent(
    onClick: (FindLocationEvent) -> Unit
) {
    // Reuses the stored handler so the button gets the same instance across recompositions; a new
    // handler is built on first composition or when the callback changes.
    val handler = remember(onClick) { CloseClickHandler(onClick) }
    UseLocationButton(handler)
}
