package app.di8

import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.jvm.internal.Lambda

/**
 * Supplies FirebaseAnalytics, the instance FirebaseAnalytics.getInstance returns for the scope's
 * context.
 */
class FirebaseAnalyticsProvider(arity: Int) : Lambda<FirebaseAnalytics>(arity),
    Function2<h00.b_2, e00.a_2, FirebaseAnalytics> {

    override operator fun invoke(
        scope: h00.b_2,
        params: e00.a_2
    ): FirebaseAnalytics = FirebaseAnalytics.getInstance(
        nz.e_2.b(scope)
    )

    companion object {
        @JvmField
        val instance = FirebaseAnalyticsProvider(2)
    }
}
