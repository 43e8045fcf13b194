/*
 * Builds a UserDataSyncUseCase for Koin around the UserDataSynchronizer resolved from the calling
 * scope; each invoke constructs a new instance.
 */
package app.di4

import app.session.UserDataSyncUseCase
import kotlin.jvm.internal.Lambda
import modules2.UserDataSynchronizer

class WrapperFactoryL(arity: Int) : Lambda<Any>(arity), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any> {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): Any =
        UserDataSyncUseCase(
            p1.get(UserDataSynchronizer::class),
        )
}
