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
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.junit.Assert.assertEquals
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.runners.MethodSorters
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.test.core.app.ActivityScenario
import com.valtalia.app.ui.MainActivity
import stubs.server.StubServer

/**
 * The Application the manifest names starts Koin with AppKoinStarter's modules, and a second
 * start in the same process (Robolectric makes one Application per test) replaces the first.
 * The start-up syncs resolve from the graph, and the launcher activity shows its first screen.
 */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
// The MainActivity starts first: the compose test reports any coroutine error left uncaught in the
// JVM, and the second start below leaves two DataStores on one file (a test of its own making).
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@OptIn(ExperimentalTestApi::class)
class ApplicationStartTest {
    companion object {
        // Crashlytics passes uncaught errors to the default handler, or ends the JVM when there is
        // none (a phone always has the platform's).
        private val before = Thread.getDefaultUncaughtExceptionHandler()
        // The shop backend's stand-in, set before each test's Application builds its clients.
        private lateinit var server: StubServer

        @JvmStatic
        @BeforeClass
        fun keepJvm() {
            Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace() }
            server = StubServer().start().also { System.setProperty("stubs.server", it.url) }
        }

        @JvmStatic
        @AfterClass
        fun restore() {
            Thread.setDefaultUncaughtExceptionHandler(before)
            System.clearProperty("stubs.server")
            server.stop()
        }
    }

    /** The launcher activity starts on the splash screen, which leads a new user to the onboarding's first step. */
    @Test
    fun mainActivityLeadsANewUserToTheOnboarding() = runEmptyComposeUiTest {
        ActivityScenario.launch(MainActivity::class.java).use {
            val login = RuntimeEnvironment.getApplication().getString(R.string.all_login)
            waitUntil(timeoutMillis = 20_000) { onAllNodesWithText(login).fetchSemanticsNodes().isNotEmpty() }
        }
    }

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
