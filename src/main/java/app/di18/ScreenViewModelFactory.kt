/*
 * Builds PromotionViewModel for Koin from three caller-supplied String parameters, followed by
 * twelve arguments resolved by type from the scope. The parameters are read by position, and a
 * missing or non-String one makes the destructuring fail.
 */
package app.di18

import app.category.PromotionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ScreenViewModelFactory : Function2<Scope, ParametersHolder, PromotionViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): PromotionViewModel {
        // The first three values are passed in by the caller as parameters
        val (first: String, second: String, third: String) = params
        return PromotionViewModel(
            first, second, third,
            scope.get(), scope.get(), scope.get(),
            scope.get(), scope.get(), scope.get(),
            scope.get(), scope.get(), scope.get(),
            scope.get(), scope.get(), scope.get()
        )
    }
}
