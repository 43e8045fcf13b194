/*
 * Exposes the scaffold content lambda as one shared value that GameScreen reads.
 */
package app.game.screen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

internal object ScreenContentHolder {
  val content: @Composable (PaddingValues) -> Unit = ScreenContentLambda
}
