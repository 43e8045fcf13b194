package app.basket7

import androidx.compose.runtime.Composable
import com.valtalia.app.R
import c2.stringResource
import m0.SnackbarData
import m0.SnackbarHostState
import app.connectivity.SnackbarContainer
import app.connectivity.TickSnackbar

class PromoMessageHandlerLambda(private val hostState: SnackbarHostState) {
    @Composable
    operator fun invoke(data: SnackbarData) {
        val message = data.message
        // Matches by comparing with localized resource text, so a message posted with other
        // wording shows no snackbar.
        val assignment = message == stringResource(R.string.promo_code_added_cart_finish)
        if (assignment) {
            SnackbarContainer(hostState)
        } else {
            val another = message == stringResource(R.string.promo_code_copied_cart_finish) || message == stringResource(R.string.promo_code_added_cart_finish)
            // Any message matching neither string renders nothing.
            if (another) {
                TickSnackbar(hostState)
            }
        }
    }
}
