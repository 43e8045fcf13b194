package app.di4

import app.session.TokenProvider
import content.store.NewContentVisitedStore
import content.visited.GetVisitedContentCount
import kotlin.jvm.internal.Lambda

/**
 * Builds GetVisitedContentCount from the visited store and a TokenProvider, in that order.
 */
class ProviderFactory(arity: Int) : Lambda<Any>(arity), Function2<h00.b_2, e00.a_2, Any> {
    /**
     * p2 is unused. The caller casts the Any result.
     */
    override fun invoke(p1: h00.b_2, p2: e00.a_2): Any =
        GetVisitedContentCount(
            p1.a(null, NewContentVisitedStore::class, null),
            p1.a(null, TokenProvider::class, null),
        )
}
