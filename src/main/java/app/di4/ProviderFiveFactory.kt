/*
 * Builds a ContentVisitedMarker from the scope's NewContentTutorialStore and TokenProvider, the
 * same two inputs that ProviderPairFactory passes to GetVisitedContentStates; each invoke
 * constructs a new instance.
 */
package app.di4

import app.session.TokenProvider
import content.store.NewContentTutorialStore
import content.visited.ContentVisitedMarker
import kotlin.jvm.internal.Lambda

class ProviderFiveFactory(arity: Int) : Lambda<Any>(arity), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any> {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): Any =
        ContentVisitedMarker(
            p1.get(NewContentTutorialStore::class),
            p1.get(TokenProvider::class),
        )
}
