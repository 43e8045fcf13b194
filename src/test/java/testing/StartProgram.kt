package testing

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.test.core.app.ActivityScenario
import app.destinations.SplashDestination
import com.valtalia.app.ValtaliaApplication
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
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
 * graphics; where they do not run (Linux on Arm), the PNG is a sketch of its semantics: each text and labelled element
 * at its place.
 */
@RunWith(StartProgram.Runner::class)
@Config(application = ValtaliaApplication::class, qualifiers = "h900dp")
@OptIn(ExperimentalTestApi::class)
class StartProgram : KeepsJvm() {
    class Runner(c: Class<*>) : ManifestProvidersTestRunner(c.also { if (native) System.setProperty("robolectric.graphicsMode", "NATIVE") })

    companion object {
        val native = !(System.getProperty("os.name") == "Linux" && System.getProperty("os.arch") == "aarch64")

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
            if (GraphicsMode.Mode.NATIVE.name == System.getProperty("robolectric.graphicsMode")) scenario.onActivity {
                val view = it.window.decorView
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                file.outputStream().use { out -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) }
            } else sketch(onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes(), file)
            println("route: $route\nwindow: $file")
        }
    }

    private fun sketch(roots: List<SemanticsNode>, file: File) {
        val size = roots.first().size
        val image = BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics().apply { color = Color.WHITE; fillRect(0, 0, size.width, size.height) }
        fun draw(node: SemanticsNode) {
            val b = node.boundsInRoot
            val label = node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")
                ?: node.config.getOrNull(SemanticsProperties.EditableText)?.text
                ?: node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")?.let { "[${it.ifBlank { "image" }}]" }
            if (label != null) {
                g.color = Color.LIGHT_GRAY; g.drawRect(b.left.toInt(), b.top.toInt(), b.width.toInt(), b.height.toInt())
                g.color = Color.BLACK; g.drawString(label, b.left.toInt() + 2, (b.top + b.bottom).toInt() / 2 + 5)
            }
            node.children.forEach(::draw)
        }
        roots.forEach(::draw)
        ImageIO.write(image, "png", file)
    }
}
