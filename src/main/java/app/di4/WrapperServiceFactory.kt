/*
 * Builds a UserDataSynchronizerProvider from the scope's UserDataSynchronizer;
 * CompositeServiceFactory and MultiServiceFactory both request this type from the scope.
 */
package app.di4

import app.session.UserDataSynchronizerProvider
import kotlin.jvm.internal.Lambda
import modules2.UserDataSynchronizer

class WrapperServiceFactory(arity: Int) : Lambda<Any>(arity), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any> {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): Any =
        UserDataSynchronizerProvider(
            p1.get(UserDataSynchronizer::class),
        )
}
