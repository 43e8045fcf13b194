package app.di8

import app.userparams.UserParamsStore
import kotlin.jvm.internal.Lambda

/**
 * Builds UserParamsStore from the application context, not the scope's context directly.
 */
class AppContextProvider(arity: Int) : Lambda<UserParamsStore>(arity),
    Function2<h00.b_2, e00.a_2, UserParamsStore> {

    override operator fun invoke(
        scope: h00.b_2,
        params: e00.a_2
    ): UserParamsStore = UserParamsStore(
        context = nz.e_2.a(scope).applicationContext
    )

    companion object {
        @JvmField
        val instance = AppContextProvider(2)
    }
}
