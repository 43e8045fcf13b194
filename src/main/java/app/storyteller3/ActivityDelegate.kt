package app.storyteller3

import kotlinx.coroutines.flow.Flow

/**
 * Carries the user's interactions on the story and clip screens (activities to record, swipe-ups
 * into the app) to whoever collects [events].
 */
interface ActivityDelegate {
    val events: Flow<ScreenEvent>

    /** Reports a swipe up on a story page whose link opens a screen of the app. */
    fun openAppLink(inAppLink: String)
}
