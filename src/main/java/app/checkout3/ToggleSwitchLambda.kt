/*
 * Composable function object that renders invoiceInfo with the captured enabled and readOnly flags
 * and the toggle callback.
 */
package app.checkout3

import androidx.compose.runtime.Composable

private class ToggleSwitchLambda(
    private val enabled: Boolean,
    private val readOnly: Boolean,
    private val onToggle: (Boolean) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        invoiceInfo(enabled, readOnly, onToggle)
    }
}
