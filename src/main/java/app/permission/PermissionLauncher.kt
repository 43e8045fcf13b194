/*
 * Wraps a Compose activity-result launcher that takes a permission name and reports whether it was
 * granted.
 */
package app.permission

import androidx.activity.compose.ManagedActivityResultLauncher

class PermissionLauncher(
    val launcher: ManagedActivityResultLauncher<String, Boolean>
)
