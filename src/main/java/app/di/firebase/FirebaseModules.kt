/*
 * Registers Firebase-backed singletons in a Koin module and binds three of the implementations to
 * the interfaces that other code injects.
 */
package app.di.firebase

import android.annotation.SuppressLint
import com.google.firebase.perf.FirebasePerformance
import com.valtalia.firebase.datasource.remoteConfig.RemoteConfigLifecycleObserver
import app.tracing.MainActivityTracer
import app.tracing.PerformanceTracer
import dj.RemoteConfigManager as FirebaseRemoteConfigManager
import remoteconfig.RemoteConfigManager
import crashlytics.CrashlyticsLogger
import logging.NonFatalLogger
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

@SuppressLint("MissingPermission")
val firebaseModule = module {
    // bind adds RemoteConfigManager as a second lookup type for the same single instance, so
    // requests for the interface get this implementation.
    singleOf(::FirebaseRemoteConfigManager) { bind<RemoteConfigManager>() }
    singleOf(::RemoteConfigLifecycleObserver)
    singleOf(::CrashlyticsLogger) { bind<NonFatalLogger>() }
    singleOf(::MainActivityTracer) { bind<PerformanceTracer>() }
    // Koin returns the library's own instance from getInstance instead of calling a constructor.
    single<FirebasePerformance> { FirebasePerformance.getInstance() }
}
