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
    Function2<h00.b_2, e00.a_2, AppsFlyerTracker> {

    override operator fun invoke(
        scope: h00.b_2,
        params: e00.a_2
    ): AppsFlyerTracker = AppsFlyerTracker(
        context = nz.e_2.b(scope),
        appsFlyerLib = scope.a(null, Reflection.factory.b(AppsFlyerLib::class.java), null)
    )

    companion object {
        @JvmField
        val instance = AnalyticsTrackerProvider(2)
    }
}
