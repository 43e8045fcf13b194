package com.torsano.stories

import android.os.Looper
import androidx.activity.ComponentActivity
import app.storyteller.StorytellerDelegateInit
import app.storyteller2.StorytellerConfig
import app.di18.AppKoinStarter
import com.torsano.Storyteller
import com.torsano.domain.entities.UserInput
import java.time.Duration
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stories.StoriesManager
import testing.ManifestProvidersTestRunner
import testing.StubBackend

/**
 * The stories SDK starts with the process (the manifest's StorytellerContentProvider), the app's Koin
 * start hands it the app's delegate, and Storyteller.initialize, once the process is started, saves
 * the user and loads the feed settings from the replacement backend.server.
 */
@RunWith(ManifestProvidersTestRunner::class)
class StorytellerInitializeTest {
    private val backend = StubBackend()

    @After
    fun stop() = backend.stop()

    companion object {
        // Firebase Sessions fails on a Firebase thread under Robolectric; Crashlytics ends the JVM
        // when there is no default handler to pass that to.
        private val before = Thread.getDefaultUncaughtExceptionHandler()

        @JvmStatic
        @BeforeClass
        fun keepJvm() = Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace() }

        @JvmStatic
        @AfterClass
        fun restore() = Thread.setDefaultUncaughtExceptionHandler(before)
    }

    @Test
    fun theSdkStartsWithTheProcessAndIsInitialisedWithTheUser() {
        AppKoinStarter(RuntimeEnvironment.getApplication())
        val koin = GlobalContext.get()
        koin.get<StorytellerDelegateInit>().invoke()
        assertSame(koin.get<StoriesManager>(), Storyteller.storytellerDelegate)

        var outcome: Any? = null
        Storyteller.initialize("local-key", UserInput("u-42"), onSuccess = { outcome = true }, onFailure = { outcome = it })
        Robolectric.buildActivity(ComponentActivity::class.java).setup() // the process reaches STARTED
        var tries = 0
        while (outcome == null && tries++ < 300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        assertEquals(true, outcome)
        assertTrue(Storyteller.isInitialized)
        assertEquals("u-42", Storyteller.currentUser?.externalId)
        assertEquals("local-key", Storyteller.currentApiKey)
        koin.get<StorytellerConfig>().invoke("loyalty", "gold") // the basket sets the user's attributes through it
        assertEquals("gold", Storyteller.user.customAttributes["loyalty"])
    }
}
