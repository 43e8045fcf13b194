/*
 * Builds SearchViewModel for Koin from fifteen constructor arguments, each resolved by type from
 * the scope in declaration order. Caller parameters are ignored, so every argument type must
 * already be registered in the graph.
 */
package app.di18

import app.search2.SearchViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ViewModelCreator : Function2<Scope, ParametersHolder, SearchViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): SearchViewModel {
        return SearchViewModel(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
