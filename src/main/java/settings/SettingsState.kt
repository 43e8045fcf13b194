/*
 * Immutable settings screen state, always replaced through copy.
 */
package settings

import userdata.Profile

data class SettingsState(
    val isProgress: Boolean = false,
    val openLogoutDialog: Boolean = false,
    val profile: Profile? = null
)
