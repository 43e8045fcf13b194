package app.di21

import app.basket.availability.AvailableQuantityProvider
import app.basket.usecase.ProcessingStateMergeInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The other use-case factories here fetch the result of this one from scope, so its type must stay
 * registered.
 */
class WrapperServiceFactory : (Scope, ParametersHolder) -> ProcessingStateMergeInteractor {
    override fun invoke(scope: Scope, params: ParametersHolder): ProcessingStateMergeInteractor {
        // Only the provider is needed, and params is ignored.
        return ProcessingStateMergeInteractor(
            availableProvider = scope.get<AvailableQuantityProvider>()
        )
    }
}
