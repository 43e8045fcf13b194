package settings

/** What the user does on the settings screen. */
sealed class SettingsEvent {
    /** The log-out button: asks for confirmation first. */
    object Logout : SettingsEvent()

    object LogoutConfirmed : SettingsEvent()

    object LogoutDismissed : SettingsEvent()
}
