package com.torsano.stories

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import app.di18.AppKoinStarter
import app.storyteller2.StorytellerConfig
import app.token2.TokenRepository
import com.torsano.Storyteller
import com.torsano.domain.entities.UserInput
import com.valtalia.app.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stories.StoriesManager
import testing.ManifestProvidersTestRunner
import testing.composeHost
import testing.WithStubBackend

/**
 * The stories SDK starts with the process (the manifest's StorytellerContentProvider), and the app's
 * own Koin start hands it the app's delegate and initialises it with the app's stories API key and the
 * session's user: nobody else calls Storyteller.initialize (the home row's tiles then: OpenStoryTest).
 */
@RunWith(ManifestProvidersTestRunner::class)
class StorytellerInitializeTest : WithStubBackend() {
    private val compose = createAndroidComposeRule<ComponentActivity>() // the process reaches STARTED

    @get:Rule
    val rules: RuleChain = composeHost(compose)

    @Test
    fun theAppsStartInitialisesTheSdkWithTheSessionsUser() {
        val app = RuntimeEnvironment.getApplication()
        AppKoinStarter(app)
        val koin = GlobalContext.get()
        assertSame(koin.get<StoriesManager>(), Storyteller.storytellerDelegate)
        // the anonymous session the splash screen takes (TokenRepository fetches it from the stub server)
        val user = runBlocking { koin.get<TokenRepository>().getValidToken() }!!.user!!.id.toString()
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); Storyteller.isInitialized && Storyteller.currentUser?.externalId == user }
        assertEquals(app.getString(R.string.storyteller_api_key), Storyteller.currentApiKey)
        koin.get<StorytellerConfig>().invoke("loyalty", "gold") // the basket sets the user's attributes through it
        assertEquals("gold", Storyteller.user.customAttributes["loyalty"])
        var again = false // a second initialise for the same user keeps their state (only a new user's wipes it)
        Storyteller.initialize(Storyteller.currentApiKey, UserInput(user), onSuccess = { again = true })
        compose.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); again }
        assertEquals("gold", Storyteller.user.customAttributes["loyalty"])
    }
}
