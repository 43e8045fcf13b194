/*
 * Renders the also-bought section by passing the state's recommended products and age verification
 * state, plus both callbacks, to SectionHeaderWithList. It runs only with a b0.b_2 receiver.
 */
package product.ui

import androidx.compose.runtime.Composable
import app.base.BaseModel
import app.navigation.SettingsNavigation
import app.product.ProductEvent
import app.product.ProductState
import com.valtalia.app.R

class ProductAlsoBoughtContent(
    private val state: ProductState,
    private val onAction: (ProductEvent) -> Unit,
    private val onEvent: (BaseModel) -> Unit
) {
    @Composable
    operator fun b0.b_2.invoke() {
        SectionHeaderWithList(
            productTitleResId = R.string.product_also_bought,
            recommendedProducts = state.recommendedProducts,
            ageVerificationState = state.ageVerificationState,
            onAction = onAction,
            onEvent = onEvent,
            onButtonClick = { onEvent(SettingsNavigation.Link(state.ean)) }
        )
    }
}
