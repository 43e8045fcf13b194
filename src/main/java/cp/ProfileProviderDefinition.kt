/*
 * Koin factory that builds a ProfileProvider from the scope's ProfileRepository and ignores the
 * parameters.
 */
package cp

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import profile.ProfileRepository
import app.session.ProfileProvider

internal class ProfileProviderDefinition : Function2<Scope, ParametersHolder, ProfileProvider> {
    override fun invoke(p1: Scope, p2: ParametersHolder) = ProfileProvider(
        profileRepository = p1.get<ProfileRepository>(),
    )
}
