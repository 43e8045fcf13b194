/*
 * Provides one shared list item body, a padded spinner, that LazyColumn builders can pass as item
 * content.
 */
package app.orders.ui2

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableConstants {

    // List item showing a progress indicator
    val itemContent: @Composable LazyItemScope.() -> Unit = {
        CircularProgressIndicator(modifier = Modifier.padding(16.dp).size(48.dp))
    }
}
