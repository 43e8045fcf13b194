package testing

import android.Manifest
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A test class that may start Firebase: Crashlytics passes uncaught errors (Firebase Sessions fails on a Firebase
 * thread under Robolectric) to the default handler, or ends the JVM when there is none. Firebase's threads outlive
 * the class, so from the first such class on the JVM keeps a printing handler, as a phone's platform has one, and
 * coroutine tests leave those threads' errors to it instead of failing the next test with them.
 */
abstract class KeepsJvm {
    companion object {
        @JvmStatic
        @BeforeClass
        fun keepJvm() {
            Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace() }
            // kotlinx-coroutines-test's switch for this (`catchNonTestRelatedExceptions`, internal in 1.7.3)
            Class.forName("kotlinx.coroutines.test.TestScopeKt").getMethod("setCatchNonTestRelatedExceptions", Boolean::class.java).invoke(null, false)
            // and its collector, which an earlier test of the sandbox may have switched on: else the next runTest's leave fails its check
            Class.forName("kotlinx.coroutines.test.internal.ExceptionCollector").getDeclaredField("enabled").apply { isAccessible = true }.setBoolean(null, false)
        }
    }
}

/** Each test against its own [StubBackend], stopped after it. */
abstract class WithStubBackend : KeepsJvm() {
    val backend = StubBackend()

    @After
    fun stopBackend() = backend.stop()

    @Before
    fun notifications() = allowNotifications()
}

/**
 * Tests of the started app (ValtaliaApplication): one [StubBackend] for the class, set before each test's Application builds its clients.
 * A phone-sized screen (900dp high): on Robolectric's default 470dp the dashboard's slider and bestsellers can fill it, leaving its categories uncomposed.
 */
@Config(qualifiers = "h900dp")
abstract class WithAppStubBackend : KeepsJvm() {
    companion object {
        lateinit var backend: StubBackend

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = StubBackend()
        }

        @JvmStatic
        @AfterClass
        fun stopAppBackend() = backend.stop()
    }

    @Before
    fun notifications() = allowNotifications()
}

/**
 * The user has allowed notifications, as on a phone past its first start, so the dashboard's notification permission
 * sheet (Android 13+) stays away; `NotificationPermissionSheetTest` takes the permission back.
 */
fun allowNotifications() = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
