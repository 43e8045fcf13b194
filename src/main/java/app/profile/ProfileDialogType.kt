package app.profile

/** The bottom sheet the profile screen shows over its form. */
enum class ProfileDialogType {
    SMS_VERIFICATION,
    CHANGE_DATE_OF_BIRTH,
    CONFIRM_DELETING,
}
