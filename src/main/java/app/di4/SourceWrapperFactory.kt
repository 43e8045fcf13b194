/*
 * Builds a LoadProfileUseCase for Koin around the ProfileRepository resolved from the calling
 * scope; get throws if no definition exists.
 */
package app.di4

import app.session.LoadProfileUseCase
import kotlin.jvm.internal.Lambda
import profile.ProfileRepository

class SourceWrapperFactory(arity: Int) : Lambda<Any>(arity), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any> {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): Any =
        LoadProfileUseCase(
            p1.get(ProfileRepository::class),
        )
}
