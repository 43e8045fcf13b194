package app.di8

import app.userparams.UserParamsStore
import kotlin.jvm.internal.Lambda

/**
 * Builds UserParamsStore from the application context, not the scope's context directly.
 */
class AppContextProvider(arity: Int) : Lambda<UserParamsStore>(arity),
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, UserParamsStore> {

    override operator fun invoke(
        scope: org.koin.core.scope.Scope,
        params: org.koin.core.parameter.ParametersHolder
    ): UserParamsStore = UserParamsStore(
        context = nz.e_2.a(scope).applicationContext
    )

    companion object {
        @JvmField
        val instance = AppContextProvider(2)
    }
}
