package testing

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.test.core.app.ActivityScenario
import app.destinations.SplashDestination
import com.valtalia.app.ValtaliaApplication
import java.io.File
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The program's start (README, "Starting the program"); not a test (surefire's default names leave it out), run by name.
 * ValtaliaApplication and the manifest's launcher activity under Robolectric, against the stub server `stubs.server`
 * names (else one of its own), until the first screen settles: writes what the window shows to `start.png`
 * (default `android-app/target/start.png`) and prints the route it reached. The window is drawn by Robolectric's native
 * graphics.
 */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class, qualifiers = "h900dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@OptIn(ExperimentalTestApi::class)
class StartProgram : KeepsJvm() {
    companion object {
        @JvmStatic
        @BeforeClass
        fun server() { if (System.getProperty("stubs.server") == null) StubBackend() }
    }

    @Test
    fun start() = runEmptyComposeUiTest {
        connectedPhone()
        allowNotifications()
        val app = RuntimeEnvironment.getApplication()
        ActivityScenario.launch<Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!).use { scenario ->
            var route: String? = null
            waitUntil(timeoutMillis = 60_000) {
                scenario.onActivity { route = (it as androidx.activity.ComponentActivity).appNavController().currentDestination?.route }
                route != null && route != SplashDestination.TITLE
            }
            waitForIdle()
            val file = File(System.getProperty("start.png") ?: "target/start.png").absoluteFile
            scenario.onActivity {
                val view = it.window.decorView
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                file.outputStream().use { out -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) }
            }
            println("route: $route\nwindow: $file")
        }
    }
}
