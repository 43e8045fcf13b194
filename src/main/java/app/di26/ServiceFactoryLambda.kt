/*
 * A Koin factory that builds a new ProfileRepositoryImpl on each call from the scope's UserApi and
 * ProfileDataStore, ignoring the parameters holder.
 */
package app.di26

import app.profile2.ProfileDataStore
import app.profile2.ProfileRepositoryImpl
import app.stories.async.UserApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ServiceFactoryLambda : Function2<Scope, ParametersHolder, ProfileRepositoryImpl> {
    override fun invoke(scope: Scope, params: ParametersHolder): ProfileRepositoryImpl {
        return ProfileRepositoryImpl(scope.get<UserApi>(), scope.get<ProfileDataStore>())
    }
}
