package app.permission

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Generates a memoized ManagedActivityResultLauncher instance which can be used to
 * launch the permission request flow and receive a callback with a boolean result of whether
 * the permission requested was granted.
 * @param onGranted Called after the user has granted a permission.
 * @param onDenied Called after the user has denied a permission.
 * @return A [PermissionLauncher] wrapping the launcher, which can be used to launch the permission
 * request flow. Once the permission-request flow is finished, [onGranted] or [onDenied] is called
 * depending on whether the permission requested was granted.
 */
@Composable
fun rememberPermissionLauncher(
    onGranted: EmptyCallback,
    onDenied: EmptyCallback
): PermissionLauncher {
    val contract = ActivityResultContracts.RequestPermission()
    // Keyed on both callbacks so a new pair rebuilds the lambda instead of calling stale ones.
    val callback = remember(onGranted, onDenied) {
        { isGranted: Boolean ->
            if (isGranted) onGranted() else onDenied()
        }
    }
    // The result arrives asynchronously through callback once the system dialog closes; it must be
    // called during composition.
    return PermissionLauncher(rememberLauncherForActivityResult(contract, callback))
}
