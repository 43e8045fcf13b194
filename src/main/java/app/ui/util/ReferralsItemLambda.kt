/*
 * Composable wrapper that renders ReferralsScreen with the referrals state, the screen's scaffold
 * state and the share callback captured at construction.
 */
package app.ui.util

import androidx.compose.runtime.Composable
import app.checkout.ReferralsState
import app.coupon3.ReferralsScreen
import androidx.compose.material.ScaffoldState

class ReferralsItemLambda(
    private val referralsState: ReferralsState,
    private val snackbarHostState: ScaffoldState,
    private val onSendShare: (String) -> Unit
) {
    @Composable
    operator fun invoke() {
        ReferralsScreen(referralsState, snackbarHostState, onSendShare)
    }
}
