/*
 * Builds a RequestSender for Koin from the scope's ProfileRepository and BasketRepository, in that
 * positional order; a missing definition makes the get call throw.
 */
package app.di4

import auth.RequestSender
import basket.BasketRepository
import kotlin.jvm.internal.Lambda
import profile.ProfileRepository

class PairServiceFactory(arity: Int) : Lambda<Any>(arity), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any> {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): Any =
        RequestSender(
            p1.get(ProfileRepository::class),
            p1.get(BasketRepository::class),
        )
}
