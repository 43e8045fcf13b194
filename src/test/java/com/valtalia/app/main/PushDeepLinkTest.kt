package com.valtalia.app.main

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.test.core.app.ActivityScenario
import androidx.test.platform.app.InstrumentationRegistry
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import com.valtalia.app.ui.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.connectedPhone
import testing.signInBySms

/** A push's deep link (the "deeplink_url" extra) opens its product over the dashboard, at start and in a later intent; an unknown link stays on the dashboard. */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class PushDeepLinkTest : WithAppStubBackend() {
    @Test
    fun aPushLinkOpensItsProductOverTheDashboard() = runEmptyComposeUiTest {
        connectedPhone()
        val app = RuntimeEnvironment.getApplication()
        signInBySms()
        fun push(link: String) = Intent(app, MainActivity::class.java).putExtra("deeplink_url", link)
        fun shown(text: String): Boolean { // the product's state comes through a debounce, which runs on the main looper's clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            return onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()
        }
        ActivityScenario.launch<MainActivity>(push("https://www.app.example/product/5900000000011")).use { scenario ->
            // the milk's product screen (its details link), with the dashboard under it
            val productScreen = app.getString(R.string.product_details)
            waitUntil(timeoutMillis = 30_000) { shown(productScreen) && shown("Milk 2%") }
            // the push's fields go to NotificationDataExtractionWorker, which WorkManager builds through Koin
            val work = WorkManager.getInstance(app)
            waitUntil(timeoutMillis = 30_000) { work.getWorkInfosForUniqueWork("deeplink_url").get().single().state == WorkInfo.State.SUCCEEDED }
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            waitUntil(timeoutMillis = 30_000) { shown("Dairy") && !shown(productScreen) }

            // a later push: an unknown link keeps the dashboard, a product link opens the product
            val instrumentation = InstrumentationRegistry.getInstrumentation()
            scenario.onActivity { instrumentation.callActivityOnNewIntent(it, push("https://www.app.example/nothing/1")) }
            waitUntil(timeoutMillis = 30_000) { shown("Dairy") }
            scenario.onActivity { instrumentation.callActivityOnNewIntent(it, push("https://www.app.example/product/5900000000028")) }
            waitUntil(timeoutMillis = 30_000) { shown(productScreen) && shown("Butter") }
        }
    }
}
