package app.di4

import auth.RequestSender
import basket.BasketRepository
import kotlin.jvm.internal.Lambda
import profile.ProfileRepository

/**
 * Builds a RequestSender from two looked-up values, ProfileRepository first and then
 * BasketRepository.
 */
class PairServiceFactory(arity: Int) : Lambda<Any>(arity), Function2<h00.b_2, e00.a_2, Any> {
    /**
     * p2 is ignored. The return type is Any, so callers cast the result.
     */
    override fun invoke(p1: h00.b_2, p2: e00.a_2): Any =
        RequestSender(
            p1.a(null, ProfileRepository::class, null),
            p1.a(null, BasketRepository::class, null),
        )
}
