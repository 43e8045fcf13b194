/*
 * Captures promo bar data and a snackbar host along with change flags, and calls DeliveryFeeRow
 * again with them when invoked.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.main

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.checkout2.PromoBarData

// Restarts DeliveryFeeRow when its recompose scope is invalidated.
class ScreenContentLambda(
    val state: PromoBarData?, val holder: SnackbarHostState, val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedFlags: Int) {
        // The incoming changedFlags is unused, and the captured flags with bit 0 set go through
        // updateChangedFlags.
        DeliveryFeeRow(state, holder, composer, updateChangedFlags(changed or 1))
    }
}
