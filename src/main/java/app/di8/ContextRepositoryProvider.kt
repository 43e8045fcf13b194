/*
 * Builds AdditionalInfoStore from the application context and a CoroutineScope looked up by that
 * exact class. Resolution fails unless some definition is bound under CoroutineScope.
 */
package app.di8

import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidApplication
import app.additionalinfo.AdditionalInfoStore
import kotlin.jvm.internal.Lambda

class ContextRepositoryProvider(arity: Int) : Lambda<AdditionalInfoStore>(arity),
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, AdditionalInfoStore> {

    override operator fun invoke(
        scope: org.koin.core.scope.Scope,
        params: org.koin.core.parameter.ParametersHolder
    ): AdditionalInfoStore = AdditionalInfoStore(
        context = scope.androidApplication().applicationContext,
        scope = scope.get(kotlinx.coroutines.CoroutineScope::class),
    )

    /**
     * Single shared definition instance; the arity 2 matches invoke's scope and params arguments.
     */
    companion object {
        @JvmField
        val instance = ContextRepositoryProvider(2)
    }
}
