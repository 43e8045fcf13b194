/*
 * Composable function object that holds a modifier; invoking it calls showPromoBadge with that
 * modifier.
 */
package app.product.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ComposableModifierLambda(
    private val modifier: Modifier
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        showPromoBadge(modifier)
    }
}
