package app.di8

import com.appsflyer.AppsFlyerLib
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Reflection
import tracking.AppsFlyerTracker

/**
 * Builds an AppsFlyerTracker from the scope's context and the AppsFlyerLib bound elsewhere in
 * scope.
 */
class AnalyticsTrackerProvider(arity: Int) : Lambda<AppsFlyerTracker>(arity),
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, AppsFlyerTracker> {

    override operator fun invoke(
        scope: org.koin.core.scope.Scope,
        params: org.koin.core.parameter.ParametersHolder
    ): AppsFlyerTracker = AppsFlyerTracker(
        context = nz.e_2.b(scope),
        appsFlyerLib = scope.a(null, Reflection.factory.b(AppsFlyerLib::class.java), null)
    )

    companion object {
        @JvmField
        val instance = AnalyticsTrackerProvider(2)
    }
}
