package app.di21

import app.basket.availability.AvailableQuantityProvider
import app.basket.usecase.GetProductDetailsInteractor
import app.basket.usecase.ProductDetailsMerger
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Takes the product-details interactor from scope, so ModelServiceFactory's type must be
 * registered. Params is ignored.
 */
class SettingsServiceFactory : (b_2, a_2) -> ProductDetailsMerger {
    override fun invoke(scope: b_2, params: a_2): ProductDetailsMerger {
        return ProductDetailsMerger(
            getProductDetailsInteractor = scope.get<GetProductDetailsInteractor>(),
            availableProviderSource = scope.get<AvailableQuantityProvider>()
        )
    }
}
