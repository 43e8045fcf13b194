package app.di18

import app.shopping.ShoppingHomeViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class ShoppingHomeViewModelDefinition : Function2<Scope, ParametersHolder, ShoppingHomeViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ShoppingHomeViewModel {
        // Resolves eleven dependencies by type; adding a constructor parameter requires a matching
        // definition in scope.
        return ShoppingHomeViewModel(
            inventoryLookup = scope.get(),
            processingStateCoordinator = scope.get(),
            getVerificationAgeStateInteractor = scope.get(),
            resetAgeVerificationInteractor = scope.get(),
            addProductToBasket = scope.get(),
            basketItemAdder = scope.get(),
            accountTypeProvider = scope.get(),
            processingStateMergeInteractor = scope.get(),
            basketDiscountFlowProvider = scope.get(),
            errorQueueRepository = scope.get(),
            analyticsTracker = scope.get(),
        )
    }
}
