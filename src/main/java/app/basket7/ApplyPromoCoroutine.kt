/*
 * Suspend function object meant to be passed as a launch block; when run, it shows couponCode as a
 * snackbar message on scaffoldState with SnackbarDuration.Long.
 */
package app.basket7

import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarDuration
import kotlinx.coroutines.CoroutineScope

class ApplyPromoCoroutine(
    val scaffoldState: ScaffoldState,
    val couponCode: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scaffoldState.snackbarHostState.showSnackbar(couponCode, duration = SnackbarDuration.Long)
    }
}
