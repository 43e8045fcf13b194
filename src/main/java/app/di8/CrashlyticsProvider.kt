/*
 * Exposes the default FirebaseCrashlytics instance as a Koin definition. getInstance() needs the
 * default FirebaseApp to be initialised first, and every call returns the same object.
 */
package app.di8

import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.jvm.internal.Lambda

class CrashlyticsProvider(arity: Int) : Lambda<FirebaseCrashlytics>(arity),
    Function2<org.koin.core.scope.Scope, org.koin.core.parameter.ParametersHolder, FirebaseCrashlytics> {

    override operator fun invoke(
        scope: org.koin.core.scope.Scope,
        params: org.koin.core.parameter.ParametersHolder
    ): FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    companion object {
        @JvmField
        val instance = CrashlyticsProvider(2)
    }
}
