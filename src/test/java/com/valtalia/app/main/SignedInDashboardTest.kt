package com.valtalia.app.main

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.test.core.app.ActivityScenario
import app.session.LoginTokenInteractor
import com.valtalia.app.ValtaliaApplication
import com.valtalia.app.ui.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import testing.ManifestProvidersTestRunner
import testing.StubBackend
import userdata.LoginCredentials
import userdata.PhoneNumber

/** A user signed in by SMS code goes from the splash screen to the home dashboard, which lists the categories the inventory sync fetched for the default dark store. */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class SignedInDashboardTest {
    companion object {
        // Crashlytics ends the JVM on an uncaught error when no default handler is set.
        private val before = Thread.getDefaultUncaughtExceptionHandler()
        // Started before the Application, whose start-up work builds the shop client.
        private lateinit var backend: StubBackend

        @JvmStatic
        @BeforeClass
        fun start() {
            Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace() }
            backend = StubBackend()
        }

        @JvmStatic
        @AfterClass
        fun stop() {
            backend.stop()
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
    }

    @Test
    fun mainActivityTakesASignedInUserToTheDashboard() = runEmptyComposeUiTest {
        // A phone names the app's process after its package (WorkManager runs work only in that process).
        RuntimeEnvironment.getApplication().applicationInfo.processName = RuntimeEnvironment.getApplication().packageName
        // A phone on a working connection: WorkManager runs the inventory syncs only on a validated network.
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        runBlocking { GlobalContext.get().get<LoginTokenInteractor>().processLoginToken(PhoneNumber("+48", "500100200"), LoginCredentials(1234)) }
        ActivityScenario.launch(MainActivity::class.java).use {
            waitUntil(timeoutMillis = 20_000) { onAllNodesWithText("Dairy").fetchSemanticsNodes().isNotEmpty() }
        }
    }
}
