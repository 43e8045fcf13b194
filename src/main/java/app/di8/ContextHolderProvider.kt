/*
 * Wraps whichever Context was registered with Koin in a ContextHolder; TrackerProvider resolves
 * this type to build ContextTracker.
 */
package app.di8

import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidApplication
import appcontext.ContextHolder
import kotlin.jvm.internal.Lambda

class ContextHolderProvider(arity: Int) : Lambda<ContextHolder>(arity),
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, ContextHolder> {

    /**
     * androidContext() throws if no Android context was registered when Koin started.
     */
    override operator fun invoke(
        scope: org.koin.core.scope.Scope,
        params: org.koin.core.parameter.ParametersHolder
    ): ContextHolder = ContextHolder(context = scope.androidContext())

    companion object {
        @JvmField
        val instance = ContextHolderProvider(2)
    }
}
