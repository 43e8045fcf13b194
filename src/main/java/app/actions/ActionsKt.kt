package app.actions

/**
 * True only for ResetUiAction instances; other UiAction types return false.
 */
fun UiAction.isReset(): Boolean = this is ResetUiAction
