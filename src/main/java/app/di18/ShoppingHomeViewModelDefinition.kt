/*
 * Builds a ShoppingHomeViewModel for Koin, resolving eleven collaborators from the scope by type,
 * covering best sellers, age verification, basket adding and removal, account type, item
 * processing state, basket total, errors and event logging.
 */
package app.di18

import app.shopping.ShoppingHomeViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class ShoppingHomeViewModelDefinition : Function2<Scope, ParametersHolder, ShoppingHomeViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ShoppingHomeViewModel {
        // Nothing comes from injection parameters; any unregistered type makes Koin throw when the
        // view model is requested.
        return ShoppingHomeViewModel(
            getCalneFenInteractor = scope.get(),
            getBestSellersProductsInteractor = scope.get(),
            getVerificationAgeStateInteractor = scope.get(),
            requestAgeVerificationInteractor = scope.get(),
            addProductToBasketWithSafetyAddressCheckInteractor = scope.get(),
            removeFromBasketInteractor = scope.get(),
            getAccountTypeInteractor = scope.get(),
            updateDisplayableItemProcessingStateInteractor = scope.get(),
            getBasketTotalValueInteractor = scope.get(),
            errorQueueRepository = scope.get(),
            eventLogger = scope.get(),
        )
    }
}
