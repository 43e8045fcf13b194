/*
 * Builds a BasketViewModel by resolving each of its eight dependencies from the Koin scope, in
 * constructor order.
 */
package app.di18

import ageverification.interactors.GetVerificationAgeStateInteractor
import ageverification.interactors.ResetAgeVerificationInteractor
import bargains.BargainDetailLoader
import basket.AddProductToBasket
import app.basket6.BasketViewModel
import app.data.BasketDiscountFlowProvider
import app.data.BasketItemAdder
import app.errorqueue.ErrorQueueRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BasketViewModelFactory : Function2<Scope, ParametersHolder, BasketViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BasketViewModel {
        // The first argument is an unqualified Long taken from the scope. It does not come from
        // the parameters, which this factory never reads. If no Long definition is registered,
        // resolution throws.
        return BasketViewModel(
            scope.get<Long>(),
            scope.get<BasketDiscountFlowProvider>(),
            scope.get<BargainDetailLoader>(),
            scope.get<AddProductToBasket>(),
            scope.get<BasketItemAdder>(),
            scope.get<GetVerificationAgeStateInteractor>(),
            scope.get<ResetAgeVerificationInteractor>(),
            scope.get<ErrorQueueRepository>()
        )
    }
}
