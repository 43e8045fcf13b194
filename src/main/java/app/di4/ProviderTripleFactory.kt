package app.di4

import app.session.TokenProvider
import content.store.NewContentVisitedStore
import content.visited.GetVisitedContentCount
import content.visited.UpdateVisitedStateUseCase
import kotlin.jvm.internal.Lambda

/**
 * Builds an UpdateVisitedStateUseCase from the visited store, a TokenProvider and
 * GetVisitedContentCount, in constructor order.
 */
class ProviderTripleFactory(arity: Int) : Lambda<Any>(arity), Function2<h00.b_2, e00.a_2, Any> {
    /**
     * p2 is ignored. The caller must cast the Any result.
     */
    override fun invoke(p1: h00.b_2, p2: e00.a_2): Any =
        UpdateVisitedStateUseCase(
            p1.a(null, NewContentVisitedStore::class, null),
            p1.a(null, TokenProvider::class, null),
            p1.a(null, GetVisitedContentCount::class, null),
        )
}
