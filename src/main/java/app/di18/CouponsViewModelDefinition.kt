package app.di18

import app.checkout.CouponsViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class CouponsViewModelDefinition : Function2<Scope, ParametersHolder, CouponsViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): CouponsViewModel {
        // isDemo is resolved by type, so exactly one Boolean definition must be visible in this
        // scope.
        return CouponsViewModel(
            isDemo = scope.get(),
            couponsStore = scope.get(),
            getCurrentBasketInteractor = scope.get(),
            basketHolder = scope.get(),
            couponsHolder = scope.get(),
            basketSnapshot = scope.get(),
            basketStore = scope.get(),
            errorQueueRepository = scope.get(),
            referralsHolder = scope.get(),
            referralsWrapper = scope.get(),
            basketDiscountFlowProvider = scope.get(),
            analyticsTracker = scope.get(),
        )
    }
}
