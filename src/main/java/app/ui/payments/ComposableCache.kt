/*
 * Holds one shared empty row-content lambda for reuse as a default.
 */
package app.ui.payments

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object ComposableCache {
    val emptyContentLambda: @Composable (RowScope.() -> Unit) = { }
}
