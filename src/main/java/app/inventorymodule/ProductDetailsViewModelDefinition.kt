package app.inventorymodule

import app.productdetails2.ProductDetailsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition for the product details view model: the EAN comes from the caller's
 * parametersOf(ean) (ProductDetailsRoute), everything else is resolved by type.
 */
object ProductDetailsViewModelDefinition : (Scope, ParametersHolder) -> ProductDetailsViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ProductDetailsViewModel =
        ProductDetailsViewModel(
            params.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
}
