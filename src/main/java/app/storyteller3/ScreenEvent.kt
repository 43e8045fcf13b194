package app.storyteller3

/** An event raised by a stories screen, such as a swipe-up link opening or a user activity to record. */
interface ScreenEvent
