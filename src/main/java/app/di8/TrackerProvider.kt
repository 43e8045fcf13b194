package app.di8

import appcontext.ContextHolder
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Reflection
import tracking.ContextTracker

/**
 * Builds ContextTracker from the ContextHolder bound in scope; resolution fails if none is
 * registered.
 */
class TrackerProvider(arity: Int) : Lambda<ContextTracker>(arity),
    Function2<h00.b_2, e00.a_2, ContextTracker> {

    override operator fun invoke(
        scope: h00.b_2,
        definitionParameters: e00.a_2
    ): ContextTracker =
        ContextTracker(
            contextHolder = scope.a(null, Reflection.factory.b(ContextHolder::class.java), null)
        )

}
