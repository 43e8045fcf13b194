package com.valtalia.app

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.synetor.menu.MenuOptionDependencies
import app.token2.TokenRepository
import app.usecase.SaveDealUseCase
import com.google.firebase.FirebaseApp
import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.first
import logging.NonFatalLogger
import marketing.AnalyticsEventType
import marketing.TorraRaEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import app.api.AnonymousApi
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import com.appsflyer.attribution.RequestError
import org.robolectric.annotation.Config
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend

/** Analytics, crash reporting and remote config as the started app (ValtaliaApplication's graph) runs them. */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
// Crashlytics writes under the first test's Application (FirebaseApp starts once per JVM): its test runs first.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class InfraServicesTest : WithAppStubBackend() {
    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!what() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun anEventGoesToFirebaseAnalyticsAndTheMarketingEndpoint() = runBlocking {
        val koin = GlobalContext.get()
        // Firebase Analytics takes it without error; under Robolectric it measures nothing (no permission is granted)
        koin.get<AnalyticsTracker>().track(AnalyticsEvent.ClickCategoryEvent("Nabiał"))
        backend.server.failNext("/api/events") // a failed post is logged as a non-fatal; the caller goes on
        koin.get<SaveDealUseCase>().save(TorraRaEvent(AnalyticsEventType.VISIT, null, null))
        koin.get<SaveDealUseCase>().save(TorraRaEvent(AnalyticsEventType.CATEGORY_DETAILS, null, 7))

        val user = backend.server.userOf(koin.get<TokenRepository>().getValidToken()!!.token)!!
        assertTrue(user.events.toString(), user.events.single().contains("CATEGORY_DETAILS"))
    }

    @Test
    fun aNonFatalIsRecordedByCrashlytics() {
        val logger = GlobalContext.get().get<NonFatalLogger>()
        logger.logException(IllegalStateException("basket sync lost"))
        backend.server.failNext("/api/users/anonymous") // a failed anonymous sign-in gives no token and is reported, not thrown
        assertNull(runBlocking { GlobalContext.get().get<AnonymousApi>().getAnonymousToken(logger) })
        // Crashlytics keeps its files under the context FirebaseApp started with (the first test's Application)
        val crashlytics = FirebaseApp.getInstance().applicationContext.filesDir.resolve(".crashlytics.v3")
        fun recorded(text: String) = crashlytics.walk().any { it.isFile && it.name.startsWith("event") && text in it.readText() }
        fun both() = recorded("basket sync lost") && recorded("getAnonymousToken catch")
        waitFor(::both)
        assertTrue(both())
    }

    @Test
    fun anUncaughtErrorOnTheMainLooperIsRecordedByCrashlytics() {
        // The started app's uncaught-error handler is Crashlytics' (FirebaseApp starts from the manifest), which hands each
        // error on to the one before it (here KeepsJvm's printing one, as a phone's platform handler)
        Handler(Looper.getMainLooper()).post { throw IllegalStateException("checkout lost its order") }
        val error = runCatching { shadowOf(Looper.getMainLooper()).idle() }.exceptionOrNull()!!
        // as Android's main thread, whose loop the error ends, hands it to the default handler
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Looper.getMainLooper().thread, error)
        val crashlytics = FirebaseApp.getInstance().applicationContext.filesDir.resolve(".crashlytics.v3")
        fun recorded() = crashlytics.walk().any { it.isFile && "checkout lost its order" in it.readText() }
        waitFor(::recorded)
        assertTrue(recorded())
    }

    @Test
    fun theAppsFlyerLaunchAtStartIsAnsweredToTheAppsRequestListener() {
        // ValtaliaApplication starts AppsFlyer with its attribution listeners; with no dev key (strings_stubs.xml) the
        // SDK sends nothing and hands its refusal to the app's AppsFlyerRequestLogger, which logs it
        fun logged() = ShadowLog.getLogsForTag("AppFlyer").map { it.msg }
        waitFor { logged().isNotEmpty() }
        assertTrue(logged().toString(), logged().single().startsWith("Launch failed to be sent:\nError code: ${RequestError.NO_DEV_KEY}"))
    }

    @Test
    fun theRemoteConfigIsFetchedOnStartAndGivesTheDrawersMenuOptions() {
        backend.server.remoteConfig["additionalMenuOptions"] = """[{"link":"https://www.app.example/faq","translations":{"pl":"Pomoc"}},{"link":null}]"""
        val source = GlobalContext.get().get<MenuOptionDependencies>().remoteConfigRepository
        // as the dashboard's view model collects them
        val options = CoroutineScope(Dispatchers.IO).async(start = CoroutineStart.UNDISPATCHED) { source.menuOptions().first() }
        // the app comes to the foreground (ProcessLifecycleOwner follows the first Application's activities only)
        (ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_START)
        waitFor { options.isCompleted }
        assertTrue(options.isCompleted)
        val menu = runBlocking { options.await() }
        assertEquals(listOf("https://www.app.example/faq" to "Pomoc"), menu.map { it.link to it.translations["pl"] })
    }
}
