/*
 * Holds one shared lazy-list item body that emits nothing but a 24 dp vertical spacer.
 */
package ageverification2

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ItemContentHolder {

    val itemContent: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(Modifier.height(24.dp))
    }
}
