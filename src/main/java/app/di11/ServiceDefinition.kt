/*
 * Koin definition that builds TokenRepositoryImpl, resolving each of its four constructor
 * arguments from the scope by the parameter's declared type.
 */
package app.di11

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.token.TokenRepositoryImpl

object ServiceDefinition : (Scope, ParametersHolder) -> TokenRepositoryImpl {
    override fun invoke(scope: Scope, holder: ParametersHolder) =
        TokenRepositoryImpl(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
}
