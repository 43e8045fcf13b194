/*
 * Composable function object rendering deliveryInstructions with the captured label, enabled flag
 * and string change callback.
 */
package app.checkout3

import androidx.compose.runtime.Composable

private class ToggleRowLambda(
    private val label: String,
    private val enabled: Boolean,
    private val onChange: (String) -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        deliveryInstructions(label, enabled, onChange)
    }
}
