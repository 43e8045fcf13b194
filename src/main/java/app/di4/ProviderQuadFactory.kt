/*
 * Builds a VisitedStateUpdater from the visited store, the TokenProvider and a
 * GetVisitedContentCount, all resolved from the Koin scope and passed in constructor order.
 */
package app.di4

import app.session.TokenProvider
import content.store.NewContentVisitedStore
import content.visited.GetVisitedContentCount
import content.visited.VisitedStateUpdater
import kotlin.jvm.internal.Lambda

class ProviderQuadFactory(arity: Int) : Lambda<Any>(arity), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any> {
    /**
     * The arguments match ProviderTripleFactory's exactly; only the constructed type differs, so a
     * change to one list may need the same change in the other.
     */
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): Any =
        VisitedStateUpdater(
            p1.get(NewContentVisitedStore::class),
            p1.get(TokenProvider::class),
            p1.get(GetVisitedContentCount::class),
        )
}
