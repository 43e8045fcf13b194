/*
 * Declares the Koin module that wires analytics, crash reporting, AppsFlyer and TorraRa services.
 * Singles are built once per container and shared, while factories build a new instance on each
 * lookup. In singleOf and factoryOf, the constructor arguments are resolved by type from these
 * definitions.
 */
package app.di8

import android.annotation.SuppressLint
import app.analytics.AnalyticsTracker
import app.analytics.Preferences
import appcontext.ContextHolder as SessionTracker
import app.userparams.UserParamsStore
import app.analytics2.AnalyticsEventTracker
import app.torrara.TorraRaApi
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.createdAtStart
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module
import callbacks.NoOpCallback as PaymentStateContinuation
import app.additionalinfo.AdditionalInfoStore as PushProvider
import torrara.TorraRaRepository
import torrara.SendEventsUseCase
import torrara.SendReportsUseCase
import tracking.AppsFlyerTracker as AppsFlyerEventTracker
import tracking.ContextTracker as EventTracker
import torrara.TorraRaTracker

/**
 * This only silences the lint missing-permission warning for the module; it grants no permission
 * at runtime.
 */
@SuppressLint("MissingPermission")
val appModule: Module = module {

    single { FirebaseAnalytics.getInstance(androidContext()) }
    single { FirebaseCrashlytics.getInstance() }
    single { PaymentStateContinuation() }
    // This is one shared IO scope, and the SupervisorJob keeps one failed child from cancelling
    // the scope or its siblings.
    single { CoroutineScope(SupervisorJob() + Dispatchers.IO) }
    single<TorraRaRepository>(definition = ServiceBundleProvider.instance)
    single { TorraRaTracker() }
    single { SessionTracker(androidContext()) }
    // The checkout view model takes the store by its own type, the analytics by Preferences.
    single { UserParamsStore(androidContext()) } bind Preferences::class

    factoryOf(::SendEventsUseCase)
    factoryOf(::SendReportsUseCase)

    // also resolvable as AnalyticsTracker
    singleOf(::AnalyticsEventTracker) { bind<AnalyticsTracker>() }
    singleOf(::EventTracker)

    // createdAtStart makes Koin build this when the container starts, not on first lookup.
    singleOf(::PushProvider) { createdAtStart(); BindAnalyticsLogger.instance(this) }

    single { AppsFlyerLib.getInstance() }
    // The second argument is resolved by its parameter type from these definitions.
    single { AppsFlyerEventTracker(androidContext(), get()) }

    // A factory, so each consumer gets its own TorraRaApi.
    factory { TorraRaApi(get(), get()) }
}
