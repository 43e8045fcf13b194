/*
 * Builds an UpdateVisitedStateUseCase from the visited store, the TokenProvider and a
 * GetVisitedContentCount, each resolved from the Koin scope in positional order.
 */
package app.di4

import app.session.TokenProvider
import content.store.NewContentVisitedStore
import content.visited.GetVisitedContentCount
import content.visited.UpdateVisitedStateUseCase
import kotlin.jvm.internal.Lambda

class ProviderTripleFactory(arity: Int) : Lambda<Any>(arity), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any> {
    /**
     * The arguments are the same as ProviderQuadFactory's; GetVisitedContentCount itself needs the
     * store and TokenProvider, as ProviderFactory shows.
     */
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): Any =
        UpdateVisitedStateUseCase(
            p1.get(NewContentVisitedStore::class),
            p1.get(TokenProvider::class),
            p1.get(GetVisitedContentCount::class),
        )
}
