/*
 * Koin definition that returns a fresh NoOpCallback on each call and uses neither the scope nor
 * the parameters.
 */
package app.di8

import callbacks.NoOpCallback
import kotlin.jvm.internal.Lambda

class EmptyStoreProvider(arity: Int) : Lambda<NoOpCallback>(arity),
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, NoOpCallback> {

    override operator fun invoke(
        scope: org.koin.core.scope.Scope,
        params: org.koin.core.parameter.ParametersHolder
    ): NoOpCallback = NoOpCallback()

}
