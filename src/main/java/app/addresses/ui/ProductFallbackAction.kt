/*
 * Handles a tap on a product card. Age-restricted products, unless the verification state reports
 * isReset, emit a failure holding Action.Product with the ean; all others navigate straight to the
 * product by ean.
 */
package app.addresses.ui

import app.actions.Action
import app.base.BaseModel
import app.basket3.PromoProductsState
import app.basket3.PromoState
import app.actions.isReset
import app.navigation.ProfileNavigation
import app.processing2.ProductDisplayableItem

internal class ProductFallbackAction(
    private val product:ProductDisplayableItem,
    private val screenState: PromoProductsState,
    private val onEvent: (PromoState) -> Unit,
    private val onNavigation: (BaseModel) -> Unit,
) :()->Unit{
    override fun invoke() {
        val ean = product.ean
        if (product.verifyAge && !screenState.ageVerificationState.isReset()) {
            onEvent(PromoState.Failure(Action.Product(ean)))
        } else {
            onNavigation(ProfileNavigation.ProfileNavigationEan(ean))
        }
    }
}
