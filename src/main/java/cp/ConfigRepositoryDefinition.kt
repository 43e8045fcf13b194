package cp

import e00.ParametersHolder
import h00.Scope
import auth.ConfigRepository
import profile.ProfileRepository

/**
 * Builds the repository from the profile repository in the given scope; the parameters are not
 * used.
 */
internal class ConfigRepositoryDefinition : Function2<Scope, ParametersHolder, ConfigRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder) = ConfigRepository(
        profileRepository = p1.get<ProfileRepository>(),
    )
}
