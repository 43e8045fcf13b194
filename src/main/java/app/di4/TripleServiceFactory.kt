/*
 * Builds an AuthRepository from the scope's ProfileRepository, BasketRepository and
 * NonFatalLogger, passed positionally in that order; Koin throws from get if any of them lacks a
 * definition.
 */
package app.di4

import auth.AuthRepository
import basket.BasketRepository
import kotlin.jvm.internal.Lambda
import logging.NonFatalLogger
import profile.ProfileRepository

class TripleServiceFactory(arity: Int) : Lambda<Any>(arity), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any> {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): Any =
        AuthRepository(
            p1.get(ProfileRepository::class),
            p1.get(BasketRepository::class),
            p1.get(NonFatalLogger::class),
        )
}
