/*
 * Chooses the snackbar visual for a message by matching its text against promo string resources.
 * The promo-added text uses the colored host, the promo-copied text uses the tick host, and any
 * other text renders nothing.
 */
package app.basket7

import androidx.compose.runtime.Composable
import com.valtalia.app.R
import androidx.compose.ui.res.stringResource
import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHostState
import app.connectivity.SnackbarHostWithColors as SnackbarContainer
import app.connectivity.TickSnackbarHost as TickSnackbar

class PromoMessageHandlerLambda(private val hostState: SnackbarHostState) {
    @Composable
    operator fun invoke(data: SnackbarData) {
        val message = data.message
        // Matching is exact equality with the resolved resource text, so a message with any
        // differing wording shows no snackbar.
        val assignment = message == stringResource(R.string.promo_code_added_cart_finish)
        if (assignment) {
            SnackbarContainer(hostState)
        } else {
            val another = message == stringResource(R.string.promo_code_copied_cart_finish) || message == stringResource(R.string.promo_code_added_cart_finish)
            if (another) {
                TickSnackbar(hostState)
            }
        }
    }
}
