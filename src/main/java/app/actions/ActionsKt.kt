package app.actions

/**
 * True once the age check has passed (DismissAction, the state an adult's date of birth sets).
 */
fun UiAction.isReset(): Boolean = this is DismissAction
