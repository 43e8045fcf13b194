/*
 * Provides slotContent, a ColumnScope slot lambda that emits nothing.
 */
package app.checkout.delivery

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

val slotContent: @Composable ColumnScope.() -> Unit = {}
