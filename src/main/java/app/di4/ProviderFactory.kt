/*
 * Builds a GetVisitedContentCount from the scope's NewContentVisitedStore and TokenProvider;
 * ProviderQuadFactory and ProviderTripleFactory both request this type from the scope as their
 * third argument.
 */
package app.di4

import app.session.TokenProvider
import content.store.NewContentVisitedStore
import content.visited.GetVisitedContentCount
import kotlin.jvm.internal.Lambda

class ProviderFactory(arity: Int) : Lambda<Any>(arity), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any> {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): Any =
        GetVisitedContentCount(
            p1.get(NewContentVisitedStore::class),
            p1.get(TokenProvider::class),
        )
}
