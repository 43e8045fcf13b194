/*
 * Composable function object that renders AddAddressButton with the stored click callback.
 */
package app.checkout3

import androidx.compose.runtime.Composable

private class ClickableLambda(private val onClick: () -> Unit) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        AddAddressButton(onClick)
    }
}
