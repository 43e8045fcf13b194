/*
 * Builds a TokenProvider for Koin by resolving a TokenRepository from the calling scope and
 * passing it to the constructor.
 */
package app.di4

import app.session.TokenProvider
import kotlin.jvm.internal.Lambda
import app.token2.TokenRepository

class AdapterServiceFactory(arity: Int) : Lambda<Any>(arity), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any> {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): Any =
        TokenProvider(
            p1.get(TokenRepository::class),
        )
}
