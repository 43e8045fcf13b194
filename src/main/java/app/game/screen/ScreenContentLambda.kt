/*
 * Supplies the scaffold body, which hosts a platform web view inside Compose.
 */
package app.game.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

// Scaffold content: the game web view, inset by the scaffold padding.
internal val ScreenContentLambda: @Composable (PaddingValues) -> Unit = { padding ->
  Column(modifier = Modifier.fillMaxSize(1.0f).padding(padding)) {
    // The factory runs only when the view is first created. With no update block, recompositions
    // leave the web view unchanged.
    AndroidView(factory = WebViewFactory)
  }
}
