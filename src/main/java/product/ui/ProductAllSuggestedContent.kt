/*
 * Renders the all-suggested-products section by passing the state's suggested products and age
 * verification state, plus both callbacks, to SectionHeaderWithList. The invoke operator is an
 * extension, so it runs only with a b0.b_2 receiver.
 */
package product.ui

import androidx.compose.runtime.Composable
import app.base.BaseModel
import app.navigation.SettingsNavigation
import app.product.ProductEvent
import app.product.ProductState
import com.valtalia.app.R

class ProductAllSuggestedContent(
    private val state: ProductState,
    private val onAction: (ProductEvent) -> Unit,
    private val onEvent: (BaseModel) -> Unit
) {
    @Composable
    operator fun b0.b_2.invoke() {
        SectionHeaderWithList(
            productTitleResId = R.string.all_suggested_products,
            recommendedProducts = state.suggestedProducts,
            ageVerificationState = state.ageVerificationState,
            onAction = onAction,
            onEvent = onEvent,
            onButtonClick = { onEvent(SettingsNavigation.Home) }
        )
    }
}
