package app.di8

import app.additionalinfo.AdditionalInfoStore
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Reflection

/**
 * Builds AdditionalInfoStore from the application context and a qx.m0_2 dependency resolved from
 * scope.
 */
class ContextRepositoryProvider(arity: Int) : Lambda<AdditionalInfoStore>(arity),
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, AdditionalInfoStore> {

    override operator fun invoke(
        scope: org.koin.core.scope.Scope,
        params: org.koin.core.parameter.ParametersHolder
    ): AdditionalInfoStore = AdditionalInfoStore(
        context = nz.e_2.a(scope).applicationContext,
        defaultScope = scope.a(null, Reflection.factory.b(qx.m0_2::class.java), null),
    )

    companion object {
        @JvmField
        val instance = ContextRepositoryProvider(2)
    }
}
