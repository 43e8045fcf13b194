/*
 * Seeds the old app's preferences with a refresh token, holds the server's token exchange, and
 * checks that MainActivity's loading overlay appears while the exchange is pending and goes once
 * it is released, with the migration recorded as an anonymous success.
 */
package com.valtalia.app.main

import android.content.Context
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.test.core.app.ActivityScenario
import com.valtalia.app.ValtaliaApplication
import com.valtalia.app.ui.MainActivity
import com.valtalia.domain.local.legacy.MigrationStatus
import io.ktor.client.request.post
import io.ktor.client.statement.bodyAsText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import legacy.MigrationRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.appHttpClient

/**
 * The old app's session (its refresh token in the "react-native" preferences) moves over at MainActivity's start:
 * the loading overlay stands over the screen while the server exchanges the token, and goes once it has.
 */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class LoadingOverlayTest : WithAppStubBackend() {
    @Test
    fun theOverlayStandsWhileTheOldSessionMovesOver() = runEmptyComposeUiTest {
        // A real anonymous sign-in on the stub backend, so the refresh token is one the server
        // will accept in the exchange.
        val anonymous = runBlocking { appHttpClient().post("api/users/anonymous").bodyAsText() }
        // Takes the first refreshToken string in the JSON body; the !! fails the test if the body
        // has none.
        val refresh = Regex("\"refreshToken\":\"([^\"]+)\"").find(anonymous)!!.groupValues[1]
        // commit() writes synchronously, so the token is stored before the activity starts and
        // reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("react-native", Context.MODE_PRIVATE).edit()
            .putString("REFRESH_TOKEN", refresh).putString("CURRENT_USERNAME", "ANONYMOUS").commit()
        // The next login request is held until exchange is counted down, which keeps the overlay
        // on screen long enough to be seen.
        val exchange = backend.server.holdNext("/api/users/login")
        ActivityScenario.launch(MainActivity::class.java).use {
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithTag("loading_overlay").fetchSemanticsNodes().isNotEmpty() }
            // Releases the held exchange; only then may the overlay go.
            exchange.countDown()
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithTag("loading_overlay").fetchSemanticsNodes().isEmpty() }
            // With the stored username ANONYMOUS, the migration's outcome is expected to be the
            // anonymous success.
            val status = runBlocking { GlobalContext.get().get<MigrationRepository>().migrationStatusFlow.first() }
            assertEquals(MigrationStatus.SUCCESS_ANONYMOUS, status)
        }
    }
}
