/*
 * Builds a ClearProfileUseCase for Koin around the ProfileRepository resolved from the calling
 * scope; each invoke constructs a new instance.
 */
package app.di4

import app.session.ClearProfileUseCase
import kotlin.jvm.internal.Lambda
import profile.ProfileRepository

class SourceAdapterFactory(arity: Int) : Lambda<Any>(arity), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any> {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): Any =
        ClearProfileUseCase(
            p1.get(ProfileRepository::class),
        )
}
