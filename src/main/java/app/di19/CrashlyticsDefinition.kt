/*
 * Hands Koin the FirebaseCrashlytics instance of the default Firebase app, so every resolution
 * gets the same shared object.
 */
package app.di19

import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CrashlyticsDefinition: Function2<Scope, ParametersHolder, FirebaseCrashlytics> {
    override fun invoke(scope: Scope, params: ParametersHolder): FirebaseCrashlytics = FirebaseCrashlytics.getInstance()
}
