/*
 * Supplies two composable lambdas as values. One takes a SnackbarHostState and puts a
 * TickSnackbarHost, driven by that same state, inside a SnackbarHost. The other draws a full-width
 * row in the card background color, holding only a 1dp spacer.
 */
package app.ageverification

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.connectivity.TickSnackbarHost
import ui.SearchDividerStyle

object DealComposables {
    val scaffoldContent: @Composable (snackbarHostState: SnackbarHostState) -> Unit = { snackbarHostState ->
        SnackbarHost(hostState = snackbarHostState) {
            // The outer host and the inner TickSnackbarHost share one state object, so each
            // snackbar shown on it reaches both.
            TickSnackbarHost(hostState = snackbarHostState)
        }
    }
    /**
     * The LazyItemScope receiver lets this lambda be passed wherever a lazy list expects an item
     * body.
     */
    val dealItemContent: @Composable (LazyItemScope.() -> Unit) = {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = SearchDividerStyle.cardBackground,
                    shape = RectangleShape
                )
        ) {
            // An empty Row measures zero tall, so this spacer is what gives the row a visible 1dp
            // strip of background.
            Spacer(Modifier.height(1.dp))
        }
    }
}
