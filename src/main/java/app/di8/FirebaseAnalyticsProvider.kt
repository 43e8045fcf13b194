package app.di8

import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.jvm.internal.Lambda

/**
 * Supplies FirebaseAnalytics, the instance FirebaseAnalytics.getInstance returns for the scope's
 * context.
 */
class FirebaseAnalyticsProvider(arity: Int) : Lambda<FirebaseAnalytics>(arity),
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, FirebaseAnalytics> {

    override operator fun invoke(
        scope: org.koin.core.scope.Scope,
        params: org.koin.core.parameter.ParametersHolder
    ): FirebaseAnalytics = FirebaseAnalytics.getInstance(
        nz.e_2.b(scope)
    )

    companion object {
        @JvmField
        val instance = FirebaseAnalyticsProvider(2)
    }
}
