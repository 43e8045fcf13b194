/*
 * Koin definition that returns the AppsFlyer SDK's process-wide singleton from getInstance(). It
 * ignores scope and params, so every resolution yields that same object.
 */
package app.di8

import com.appsflyer.AppsFlyerLib
import kotlin.jvm.internal.Lambda

class AppsFlyerProvider(arity: Int) : Lambda<AppsFlyerLib>(arity),
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, AppsFlyerLib> {

    override operator fun invoke(
        scope: org.koin.core.scope.Scope,
        params: org.koin.core.parameter.ParametersHolder
    ): AppsFlyerLib = AppsFlyerLib.getInstance()

    companion object {
        @JvmField
        val instance = AppsFlyerProvider(2)
    }
}
