/*
 * Builds a PayUManager from four scope lookups: the blik ErrorTranslator, PaymentApi,
 * PaymentUrlSync and FirebaseCrashlytics.
 */
package app.di19

import blik.ErrorTranslator as PayUErrorTranslator
import blik.PayUManager
import app.api.PaymentApi
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.payment5.PaymentUrlSync

class CrashReporterFactory : Function2<Scope, ParametersHolder, PayUManager> {

    override fun invoke(scope: Scope, params: ParametersHolder): PayUManager {
        // Each dependency is resolved in turn into a local, so a failed lookup throws before the
        // manager is built, and the locals are then passed by position.
        val errorTranslator = scope.get<PayUErrorTranslator>()
        val payUApi = scope.get<PaymentApi>()
        val paymentStatusCache = scope.get<PaymentUrlSync>()
        val crashlytics = scope.get<FirebaseCrashlytics>()
        return PayUManager(errorTranslator, payUApi, paymentStatusCache, crashlytics)
    }
}
