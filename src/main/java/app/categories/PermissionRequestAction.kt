/*
 * As one no-argument action, requests a permission through Accompanist on Android 13 (API 33) and
 * newer, and runs the fallback instead on older versions.
 */
package app.categories

import android.os.Build
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState

@OptIn(ExperimentalPermissionsApi::class)
class PermissionRequestAction(
    private val permissionState: PermissionState,
    private val fallback: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionState.launchPermissionRequest()
        } else {
            fallback()
        }
    }
}
