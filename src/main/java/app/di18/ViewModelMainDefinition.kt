/*
 * Builds the BasketViewModel for Koin, resolving all thirty-one collaborators from the scope by
 * type; no injection parameters are read. They span basket state, snapshots and holders, coupons,
 * age verification, payment, inventory reservation, order closing and shipping, info messages,
 * account type, errors and analytics.
 */
package app.di18

import app.home.BasketViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Declared as an object, so one factory instance serves every registration; it keeps no state of
 * its own.
 */
internal object ViewModelMainDefinition : Function2<Scope, ParametersHolder, BasketViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): BasketViewModel {
        // Each argument is resolved while constructing, so every type must be registered before
        // the first request; the first missing one throws and no view model is built.
        return BasketViewModel(
            localRepository = scope.get(),
            activeRepositoryHolder = scope.get(),
            getCurrentBasketInteractor = scope.get(),
            addProductToBasket = scope.get(),
            basketItemAdder = scope.get(),
            basketFlowProvider = scope.get(),
            basketRepositoryHolder = scope.get(),
            observeInfoMessagesUseCase = scope.get(),
            getInfoMessagesUseCase = scope.get(),
            closeOrderUseCase = scope.get(),
            errorQueueRepository = scope.get(),
            getVerificationAgeStateInteractor = scope.get(),
            resetAgeVerificationInteractor = scope.get(),
            basketDisplayItemsUseCase = scope.get(),
            setAgeVerificationStateInteractor = scope.get(),
            basketStateFlowFactory = scope.get(),
            accountTypeProvider = scope.get(),
            reserveInventoryHolder = scope.get(),
            paymentInteractors = scope.get(),
            basketPriceUseCase = scope.get(),
            basketSummaryUseCase = scope.get(),
            shipOrderUseCase = scope.get(),
            checkoutFlowFactory = scope.get(),
            couponsRepository = scope.get(),
            couponsStore = scope.get(),
            itemMomentRepository = scope.get(),
            basketSnapshot = scope.get(),
            couponsHolder = scope.get(),
            basketHolder = scope.get(),
            basketItemsUseCase = scope.get(),
            analyticsTracker = scope.get(),
        )
    }
}
