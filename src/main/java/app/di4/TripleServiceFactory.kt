package app.di4

import auth.AuthRepository
import basket.BasketRepository
import kotlin.jvm.internal.Lambda
import logging.NonFatalLogger
import profile.ProfileRepository

/**
 * Builds an AuthRepository with arguments in the order profile, basket, logger. Swapping lines
 * breaks the constructor match.
 */
class TripleServiceFactory(arity: Int) : Lambda<Any>(arity), Function2<h00.b_2, e00.a_2, Any> {
    /**
     * p2 is not read. The caller must cast the Any result.
     */
    override fun invoke(p1: h00.b_2, p2: e00.a_2): Any =
        AuthRepository(
            p1.a(null, ProfileRepository::class, null),
            p1.a(null, BasketRepository::class, null),
            p1.a(null, NonFatalLogger::class, null),
        )
}
