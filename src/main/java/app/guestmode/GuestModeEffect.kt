package app.guestmode

/**
 * One-off results of the guest-mode login form: READY_TO_LOGIN once the SMS code has been
 * requested, so the screen opens the SMS verification sheet.
 */
enum class GuestModeEffect {
    READY_TO_LOGIN,
}
