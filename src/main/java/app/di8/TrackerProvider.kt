/*
 * Builds ContextTracker around the resolved ContextHolder, such as the one ContextHolderProvider
 * creates. AnalyticsServiceProvider resolves the result under the FacebookEventLogger alias.
 */
package app.di8

import appcontext.ContextHolder
import kotlin.jvm.internal.Lambda
import tracking.ContextTracker

class TrackerProvider(arity: Int) : Lambda<ContextTracker>(arity),
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, ContextTracker> {

    override operator fun invoke(
        scope: org.koin.core.scope.Scope,
        definitionParameters: org.koin.core.parameter.ParametersHolder
    ): ContextTracker =
        ContextTracker(
            contextHolder = scope.get(ContextHolder::class)
        )

}
