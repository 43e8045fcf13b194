package app.checkout3

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.base.BaseModel
import app.search3.TopBar
import app.theme.grey2
import checkout.CheckoutEvent
import checkout.CheckoutScreenState
import com.valtalia.app.R

/**
 * Top bar with the checkout title; its back click is ChooseCallbackLambda built from the state
 * and both callbacks.
 */
class CheckoutNavBar2(
    val state: CheckoutScreenState,
    val onEvent: (CheckoutEvent) -> Unit,
    val onResult: (BaseModel) -> Unit
) {
    @Composable
    operator fun invoke() {
        TopBar(
            title = stringResource(R.string.checkout_navbar_title),
            color = MaterialTheme.colorScheme.grey2,
            onBackClick = ChooseCallbackLambda(state, onEvent, onResult),
        )
    }
}
