package app.login

import android.Manifest
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.runEmptyComposeUiTest
import androidx.test.core.app.ActivityScenario
import com.valtalia.app.R
import com.valtalia.app.ValtaliaApplication
import com.valtalia.app.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import testing.ManifestProvidersTestRunner
import testing.WithAppStubBackend
import testing.click as tapText
import testing.connectedPhone
import testing.enterPhoneNumber
import testing.idleUntil
import testing.text

/**
 * Sign-up from the onboarding (an unfinished e-mail shows the field's error), then the location setup: "Share location" asks for the location permission
 * (coarse on this API level); denied, the setup stays and the next tap opens the location settings; the granted permission goes on to the dashboard.
 */
@RunWith(ManifestProvidersTestRunner::class)
@Config(application = ValtaliaApplication::class)
@OptIn(ExperimentalTestApi::class)
class LocationSetupFromStartTest : WithAppStubBackend() {
    @Test
    fun shareLocationAsksForThePermissionAndGoesOn() = runEmptyComposeUiTest {
        connectedPhone()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            fun tap(id: Int) {
                waitUntil(timeoutMillis = 30_000) { onAllNodesWithText(text(id)).fetchSemanticsNodes().isNotEmpty() }
                tapText(text(id))
            }
            tap(R.string.registration_first_screen)
            tap(R.string.login_failed_dialog_register_btn)
            enterPhoneNumber("500300400")
            // the sign-up details, then the SMS code
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText(text(R.string.signup_create_account_btn)).fetchSemanticsNodes().isNotEmpty() }
            val (name, email) = onAllNodes(hasSetTextAction()).let { it[0] to it[1] }
            name.performTextInput("Anna")
            // a mistake first: an unfinished e-mail shows the field's error
            email.performTextInput("ola@")
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText(text(R.string.error_invalid_email)).fetchSemanticsNodes().isNotEmpty() }
            email.performTextReplacement("anna@example.com")
            onAllNodes(isToggleable())[0].performSemanticsAction(SemanticsActions.OnClick) // the terms
            tap(R.string.signup_create_account_btn)
            idleUntil { backend.server.smsCodeSent("+48500300400") }
            // the SMS code step's one field, once the sign-up's two have left with its transition
            waitUntil(timeoutMillis = 30_000) {
                onAllNodesWithText(text(R.string.sms_verification_header_title)).fetchSemanticsNodes().isNotEmpty() && onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 1
            }
            onAllNodes(hasSetTextAction())[0].performTextInput("1234")

            // the location setup asks for the permission: denied, the setup stays; asked again (Android now wants a
            // rationale), "Share location" opens the location settings
            tap(R.string.choose_location_location_btn_share)
            scenario.onActivity { activity ->
                val asked = shadowOf(activity).lastRequestedPermission
                @Suppress("DEPRECATION")
                activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
                // the request is over, as the system's delivery of the answer tells the activity
                ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false)
                shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION, true)
            }
            tap(R.string.choose_location_location_btn_share)
            scenario.onActivity { activity ->
                assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).nextStartedActivity?.action)
                shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION, false)
            }
            tap(R.string.choose_location_location_btn_share)
            scenario.onActivity { activity ->
                val asked = shadowOf(activity).lastRequestedPermission
                assertEquals(listOf(Manifest.permission.ACCESS_COARSE_LOCATION), asked.requestedPermissions.toList())
                shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
                @Suppress("DEPRECATION")
                activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
            }
            waitUntil(timeoutMillis = 30_000) { onAllNodesWithText("Dairy").fetchSemanticsNodes().isNotEmpty() }
        }
    }
}
