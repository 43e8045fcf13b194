package app.di.core

import app.data.SyneTorRepositoryHolder
import synetor.SyneTorRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a SyneTorRepositoryHolder; resolution fails if the scope has no SyneTorRepository
 * binding.
 */
class SyneTorRepositoryHolderFactory : (Scope, ParametersHolder) -> Any {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return SyneTorRepositoryHolder(syneTorRepository = scope.get<SyneTorRepository>())
    }
}
