/*
 * Builds the recommendation-swipe view model from six dependencies resolved from the Koin scope.
 * These cover stock checks and counts, adding to the basket, basket discounts, visited-state
 * updates and error reporting. Caller parameters are not used.
 */
package app.di18

import content.visited.VisitedStateUpdater
import app.recommendations.TinderViewModel
import app.data.BasketDiscountFlowProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.basket.usecase.InventoryCountReader
import app.basket.usecase.InventoryStockChecker
import app.errorqueue.ErrorQueueRepository
import basket.AddProductToBasket

class IdViewModelFactory : Function2<Scope, ParametersHolder, TinderViewModel> {
    override fun invoke(provider: Scope, context: ParametersHolder): TinderViewModel {
        val bindInventoryCheckUseCase = provider.get<InventoryStockChecker>()
        val arrayProductsUseCase = provider.get<InventoryCountReader>()
        val addProductToBasketUseCase = provider.get<AddProductToBasket>()
        val arrayBasketsDiscountsFlow = provider.get<BasketDiscountFlowProvider>()
        val urlLoginHandler = provider.get<VisitedStateUpdater>()
        val errorQueueDatabase = provider.get<ErrorQueueRepository>()
        // The arguments are passed in the order they were fetched, which must match
        // TinderViewModel's constructor. When adding a dependency, add it in both places at the
        // same position.
        return TinderViewModel(
            bindInventoryCheckUseCase,
            arrayProductsUseCase,
            addProductToBasketUseCase,
            arrayBasketsDiscountsFlow,
            urlLoginHandler,
            errorQueueDatabase
        )
    }
}
