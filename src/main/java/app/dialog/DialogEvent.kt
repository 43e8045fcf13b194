package app.dialog

/** What the user did in an [InfoDialog]: closed it (back or outside tap), confirmed or dismissed. */
sealed class DialogEvent {
    object Back : DialogEvent()

    object Confirm : DialogEvent()

    object Dismiss : DialogEvent()
}
