/*
 * Decides how to get a runtime permission. If it is already granted, the caller is told at once;
 * if the platform advises a rationale, the caller is asked to show one; otherwise the system
 * request starts through the wrapped launcher, and hasPermission backs the first check.
 */
package app.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Pide un permiso al usuario
 */

fun requestPermission(
    context: Context,
    permission: String,
    permissionLauncher: PermissionLauncher,
    onRequestPermissionRationale: EmptyCallback,
    onGrantedBefore: EmptyCallback
) {
    if (hasPermission(context, permission)) {
        onGrantedBefore()
    } else {
        // A rationale can only be queried with an Activity, so any other context goes straight to
        // the launcher.
        if (context is Activity) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(context, permission)) {
                onRequestPermissionRationale()
            } else {
                permissionLauncher.launcher.launch(permission)
            }
        } else {
            permissionLauncher.launcher.launch(permission)
        }
    }
}

/**
 * Comprueba si se tiene un permiso
 */
fun hasPermission(
    context: Context,
    permission: String
) = ContextCompat.checkSelfPermission(
    context,
    permission
) == PackageManager.PERMISSION_GRANTED
