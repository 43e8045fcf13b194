/*
 * Builds a ProductDetailsMerger from a GetProductDetailsInteractor and an
 * AvailableQuantityProvider resolved in the Koin scope; injection parameters are ignored.
 */
package app.di21

import app.basket.availability.AvailableQuantityProvider
import app.basket.usecase.GetProductDetailsInteractor
import app.basket.usecase.ProductDetailsMerger
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Being internal, this factory can only be referenced from inside its own module.
 */
internal class SettingsServiceFactory : (Scope, ParametersHolder) -> ProductDetailsMerger {
    override fun invoke(scope: Scope, params: ParametersHolder): ProductDetailsMerger {
        // The AvailableQuantityProvider fills the productProcessingStateMerger parameter.
        return ProductDetailsMerger(
            productDetailsInteractor = scope.get<GetProductDetailsInteractor>(),
            productProcessingStateMerger = scope.get<AvailableQuantityProvider>()
        )
    }
}
