/*
 * Supplies fixed composable slot lambdas for a Row: headerContent draws a 12dp left-arrow icon
 * tinted with arrowTint and no content description, and emptyContent draws nothing.
 */
package app.checkout.delivery

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.valtalia.app.R

val headerContent: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector = ImageVector.vectorResource(R.drawable.ic_arrow_left),
        contentDescription = null,
        modifier = Modifier.size(12.dp),
        tint = Color(arrowTint)
    )
}

val emptyContent: @Composable RowScope.() -> Unit = {}

/**
 * Packed value passed to Color(Long) for the arrow tint.
 */
private val arrowTint = 4291546059L
