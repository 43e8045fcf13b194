package app.di4

import app.session.TokenProvider
import kotlin.jvm.internal.Lambda
import app.token2.TokenRepository

/**
 * Builds a TokenProvider around one looked-up TokenRepository.
 */
class AdapterServiceFactory(arity: Int) : Lambda<Any>(arity), Function2<h00.b_2, e00.a_2, Any> {
    /**
     * p2 is ignored. The result is typed Any.
     */
    override fun invoke(p1: h00.b_2, p2: e00.a_2): Any =
        TokenProvider(
            p1.a(null, TokenRepository::class, null),
        )
}
