package com.valtalia.app

import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.impl.WorkManagerImpl
import app.data.BasketSyncRunner
import app.di18.AppKoinStarter
import app.init.AppStartupCoroutine
import app.init.AppsFlyerConversionLogger
import app.init.AppsFlyerRequestLogger
import com.appsflyer.AppsFlyerLib
import app.places.PlacesInitializer
import app.favourites2.FavouritesRepository
import app.session.UserDataSyncUseCase
import app.session.UserDataSynchronizerProvider
import com.valtalia.firebase.datasource.remoteConfig.RemoteConfigLifecycleObserver
import inventory.sync.InventorySyncHolder
import legacy.migration.LegacyDataHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.inject
import tips.interactors.RefreshTipsInteractor

/**
 * The process's Application: starts Koin once through [AppKoinStarter] and runs the start-up work
 * ([AppStartupCoroutine]) in [appScope].
 */
class ValtaliaApplication : Application() {

    /** Outlives every screen; the basket and inventory synchronizers run in it. */
    val appScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    // The start-up work's collaborators, resolved from Koin on first use (after onCreate started
    // it).
    val fpProvider: Lazy<LegacyDataHolder> = inject(LegacyDataHolder::class.java)
    val coreService: Lazy<UserDataSyncUseCase> = inject(UserDataSyncUseCase::class.java)
    val zhService: Lazy<RefreshTipsInteractor> = inject(RefreshTipsInteractor::class.java)
    val metricsService: Lazy<InventorySyncHolder> = inject(InventorySyncHolder::class.java)
    // The basket sync interactor (sync() and its basketDataSynchronizer), as the login, logout
    // and address screens use it under the name synchronizeBasketDataInteractor.
    val navigationService: Lazy<BasketSyncRunner> = inject(BasketSyncRunner::class.java)
    // Starts the push-token sender (the only caller of UserDataSynchronizer.start()).
    val fpService: Lazy<UserDataSynchronizerProvider> = inject(UserDataSynchronizerProvider::class.java)
    // The favourites, which nothing else loads from the backend before the user changes one.
    val xiService: Lazy<FavouritesRepository> = inject(FavouritesRepository::class.java)

    override fun onCreate() {
        super.onCreate()
        // Koin's global context (and the WorkManager it initialises) can be started once per
        // process. Robolectric builds a new Application per test in one process: drop what the
        // previous one left before starting again.
        if (GlobalContext.getOrNull() != null) {
            stopKoin()
            WorkManagerImpl.setDelegate(null)
        }
        AppKoinStarter(this)
        // Starts the Places SDK and gives its client to the PlacesHelper the address screens share.
        PlacesInitializer(this, GlobalContext.get().get()).initialize()
        // The remote config is fetched each time the app comes to the foreground (firebaseModule's
        // observer, which nothing else registers).
        ProcessLifecycleOwner.get().lifecycle.addObserver(GlobalContext.get().get<RemoteConfigLifecycleObserver>())
        // AppsFlyer's attribution: the conversion listener records the install's source, the request
        // listener logs each launch's result.
        AppsFlyerLib.getInstance().init(getString(R.string.appsflyer_dev_key), AppsFlyerConversionLogger(this), this)
        AppsFlyerLib.getInstance().start(this, null, AppsFlyerRequestLogger())

        appScope.launch {
            AppStartupCoroutine(this@ValtaliaApplication).run(appScope)
        }
    }
}
