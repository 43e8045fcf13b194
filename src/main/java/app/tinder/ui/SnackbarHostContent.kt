package app.tinder.ui

import androidx.compose.runtime.Composer
import app.ui.snackbar.TickSnackbarHost
import m0.d7_2
import m0.u6_2

/**
 * Snack data is ignored; every invocation renders the host from the captured hostState.
 */
internal class SnackbarHostContent internal constructor(public val hostState: d7_2) : Function3<u6_2, Composer, Int, Unit> {
    override fun invoke(snackData: u6_2, composer: Composer, changed: Int) {
        TickSnackbarHost(hostState, null, composer, 0, 2)
    }
}
