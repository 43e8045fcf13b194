/*
 * Builds a GetVisitedContentStates for Koin from the tutorial store rather than the visited store,
 * plus the TokenProvider that AdapterServiceFactory constructs from a TokenRepository.
 */
package app.di4

import app.session.TokenProvider
import content.store.NewContentTutorialStore
import content.visited.GetVisitedContentStates
import kotlin.jvm.internal.Lambda

class ProviderPairFactory(arity: Int) : Lambda<Any>(arity), Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, Any> {
    override fun invoke(p1: org.koin.core.scope.Scope, p2: org.koin.core.parameter.ParametersHolder): Any =
        GetVisitedContentStates(
            p1.get(NewContentTutorialStore::class),
            p1.get(TokenProvider::class),
        )
}
