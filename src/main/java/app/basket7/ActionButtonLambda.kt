/*
 * Holds a button's modifier, label, click handler and enabled flag so a composable can later
 * render a CouponButton by calling the instance like a function.
 */
package app.basket7

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ActionButtonLambda(
    private val modifier: Modifier,
    private val text: String,
    private val onClick: () -> Unit,
    private val enabled: Boolean,
) {
    @Composable
    operator fun invoke() {
        CouponButton(
            enabled = enabled,
            text = text,
            onClick = onClick,
            modifier = modifier,
        )
    }
}
