package app.di8

import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.jvm.internal.Lambda

/**
 * Supplies the FirebaseCrashlytics default instance; scope and params are ignored entirely.
 */
class CrashlyticsProvider(arity: Int) : Lambda<FirebaseCrashlytics>(arity),
    Function2<h00.b_2, e00.a_2, FirebaseCrashlytics> {

    override operator fun invoke(
        scope: h00.b_2,
        params: e00.a_2
    ): FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    companion object {
        @JvmField
        val instance = CrashlyticsProvider(2)
    }
}
