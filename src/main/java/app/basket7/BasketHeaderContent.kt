/*
 * Composable function object whose invocation only draws BasketLoadingIndicator.
 */
package app.basket7

import androidx.compose.runtime.Composable

class BasketHeaderContent(
    private val changed: Int
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        BasketLoadingIndicator()
    }
}
