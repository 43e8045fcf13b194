package app.di4

import app.session.TokenProvider
import content.store.NewContentTutorialStore
import content.visited.ContentVisitedMarker
import kotlin.jvm.internal.Lambda

/**
 * Builds a ContentVisitedMarker from the tutorial store and a TokenProvider, in that order.
 */
class ProviderFiveFactory(arity: Int) : Lambda<Any>(arity), Function2<h00.b_2, e00.a_2, Any> {
    /**
     * p2 is ignored. The caller casts the Any result.
     */
    override fun invoke(p1: h00.b_2, p2: e00.a_2): Any =
        ContentVisitedMarker(
            p1.a(null, NewContentTutorialStore::class, null),
            p1.a(null, TokenProvider::class, null),
        )
}
