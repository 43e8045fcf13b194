package com.valtalia.app

import app.analytics.AnalyticsTracker
import app.analytics2.AnalyticsEventTracker
import legacy.MigrationRepository
import org.koin.core.qualifier.named
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import app.session.UserDataSyncUseCase
import app.session.UserDataSynchronizerProvider
import app.favourites2.FavouritesRepository
import tips.interactors.RefreshTipsInteractor
import com.google.firebase.FirebaseApp
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.junit.Assert.assertEquals

/**
 * The Application the manifest names starts Koin with AppKoinStarter's modules, and a second
 * start in the same process (Robolectric makes one Application per test) replaces the first.
 * The start-up syncs resolve from the graph (the launcher activity's first screen: NetworkSnackbarTest).
 */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
class ApplicationStartTest : WithAppStubBackend() {
    @Test
    fun theManifestsApplicationStartsKoinAndCanStartAgain() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is ValtaliaApplication)
        assertEquals(ValtaliaApplication::class.java.name, app.packageManager.getApplicationInfo(app.packageName, 0).className)
        val first = GlobalContext.get()
        // the migration source the start-up work reads first
        first.get<MigrationRepository>()
        app.onCreate()
        val second = GlobalContext.get()
        assertNotSame(first, second)
        second.get<MigrationRepository>()
        // screenModule's version name and the analytics module's tracker (the start-up's notification
        // worker and syncs report through it) resolve from the started graph
        assertEquals("4.2.1", second.get<String>(named("APP_VERSION_NAME")))
        assertTrue(second.get<AnalyticsTracker>() is AnalyticsEventTracker)
        // the manifest's FirebaseInitProvider started FirebaseApp from the res settings, so the
        // start-up's user-data sync (through CrashlyticsLogger) resolves
        assertEquals("valtalia-local", FirebaseApp.getInstance().options.projectId)
        second.get<UserDataSyncUseCase>()
        // the start-up tips refresh, favourites load, push-token sender and basket sync resolve too
        second.get<RefreshTipsInteractor>().tipsRepository
        second.get<FavouritesRepository>()
        second.get<UserDataSynchronizerProvider>().userDataSynchronizer
        // the recent searches (sign-in/out clears them) and the saved invoice data (checkout) resolve
        second.get<recentsearch.RecentSearchRepository>()
        second.get<app.invoice.InvoiceRepository>()
        second.get<basket.BasketRepository>()
    }
}
