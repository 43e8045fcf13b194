/*
 * Koin definition function that creates a new authorization data source without resolving anything
 * from the scope or parameters.
 */
package app.di10

import app.authorization.data.AuthorizationDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SingletonFactory : (Scope, ParametersHolder) -> AuthorizationDataSource {

    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthorizationDataSource =
        AuthorizationDataSource()

}
