package app.di4

import app.session.TokenProvider
import content.store.NewContentVisitedStore
import content.visited.GetVisitedContentCount
import content.visited.VisitedStateUpdater
import kotlin.jvm.internal.Lambda

/**
 * Builds a VisitedStateUpdater from the same three dependencies, in the same order, as
 * UpdateVisitedStateUseCase.
 */
class ProviderQuadFactory(arity: Int) : Lambda<Any>(arity), Function2<h00.b_2, e00.a_2, Any> {
    /**
     * p2 is not read. The caller must cast the Any result.
     */
    override fun invoke(p1: h00.b_2, p2: e00.a_2): Any =
        VisitedStateUpdater(
            p1.a(null, NewContentVisitedStore::class, null),
            p1.a(null, TokenProvider::class, null),
            p1.a(null, GetVisitedContentCount::class, null),
        )
}
