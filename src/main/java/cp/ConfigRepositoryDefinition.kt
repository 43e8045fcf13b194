/*
 * Koin factory that builds a ConfigRepository from the scope's ProfileRepository and ignores the
 * parameters.
 */
package cp

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import auth.ConfigRepository
import profile.ProfileRepository

internal class ConfigRepositoryDefinition : Function2<Scope, ParametersHolder, ConfigRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder) = ConfigRepository(
        repository = p1.get<ProfileRepository>(),
    )
}
