/*
 * Koin definition that builds AppsFlyerTracker from the scope's Android context and an
 * AppsFlyerLib bean, such as the one AppsFlyerProvider returns. AnalyticsServiceProvider later
 * resolves the result under the AppsFlyerEventLogger alias.
 */
package app.di8

import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidApplication
import com.appsflyer.AppsFlyerLib
import kotlin.jvm.internal.Lambda
import tracking.AppsFlyerTracker

class AnalyticsTrackerProvider(arity: Int) : Lambda<AppsFlyerTracker>(arity),
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, AppsFlyerTracker> {

    override operator fun invoke(
        scope: org.koin.core.scope.Scope,
        params: org.koin.core.parameter.ParametersHolder
    ): AppsFlyerTracker = AppsFlyerTracker(
        context = scope.androidContext(),
        appsFlyerLib = scope.get(AppsFlyerLib::class)
    )

    /**
     * Shared reusable instance; the arity 2 matches invoke's scope and params arguments.
     */
    companion object {
        @JvmField
        val instance = AnalyticsTrackerProvider(2)
    }
}
