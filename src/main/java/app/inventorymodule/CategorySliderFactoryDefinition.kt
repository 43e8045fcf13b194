/*
 * Creates a CategorySliderFactory from an InventoryQueryInteractor and a BasketViewModel, both
 * taken from the Koin scope passed to invoke, with no use of injection parameters.
 */
package app.inventorymodule

import app.basket.usecase.CategorySliderFactory
import app.basket.usecase.InventoryQueryInteractor
import app.basket8.BasketViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

class CategorySliderFactoryDefinition(arity: Int) : Lambda<Any>(arity), (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val queryInteractor = scope.get<Any>(qualifier = null, clazz = InventoryQueryInteractor::class, parameters = null)
        // The view model is taken from the same scope as the interactor, so this definition
        // resolves only where a BasketViewModel is available in that scope.
        val viewModel = scope.get<Any>(qualifier = null, clazz = BasketViewModel::class, parameters = null)
        return CategorySliderFactory(queryInteractor as InventoryQueryInteractor, viewModel as BasketViewModel)
    }
}
