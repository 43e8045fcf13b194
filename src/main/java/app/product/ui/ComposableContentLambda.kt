/*
 * Packs a modifier and a product item into a composable function object; invoking it calls
 * showBadges with the item and the modifier.
 */
package app.product.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.processing2.ProductDisplayableItem

class ComposableContentLambda(
    private val modifier: Modifier,
    private val content: ProductDisplayableItem
) : @Composable () -> Unit {

    @Composable
    override fun invoke(){
        showBadges(content, modifier)
    }
}
