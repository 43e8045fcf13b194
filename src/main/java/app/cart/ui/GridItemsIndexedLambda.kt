/*
 * Adapts a cell composable that takes only the item to the indexed cell signature that grid rows
 * call.
 */
package app.cart.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

internal class GridItemsIndexedLambda(
    private val content: @Composable BoxScope.(item: Any?) -> Unit
) {

    @Composable
    operator fun invoke(
        scope: BoxScope,
        item: Any?,
        index: Int
    ) {
        /* the index parameter is not used */
        content.invoke(scope, item)
    }
}
