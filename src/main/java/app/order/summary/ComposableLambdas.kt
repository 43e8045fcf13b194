/*
 * Keeps the popup content as a reusable composable value that CartInfoIcon passes as its content.
 */
package app.order.summary

import androidx.compose.runtime.Composable

internal val activePopupLambda: @Composable () -> Unit = { CartActivePopupContent() }
