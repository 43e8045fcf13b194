/*
 * Koin definition function that builds the authorization repository from the data source and user
 * API resolved in the given scope; the parameters holder is ignored.
 */
package app.di10

import app.authorization.data.AuthorizationDataSource
import app.authorization.data.AuthorizationRepositoryImpl
import app.stories.async.UserApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FactoryDefinition : (Scope, ParametersHolder) -> AuthorizationRepositoryImpl {

    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthorizationRepositoryImpl =
        AuthorizationRepositoryImpl(
            scope.get<AuthorizationDataSource>(),
            scope.get<UserApi>(),
        )
}
