package app.video

/**
 * Error state of the shared player, as its error flow reports it.
 */
sealed class PlaybackError

/** No error: the player is idle or playing normally. */
object IdleState : PlaybackError()

/** The stream could not be reached (player error codes 2000..2001). */
object NetworkErrorState : PlaybackError()

/** The server answered with an HTTP error (player error code 2004). */
object HttpErrorState : PlaybackError()

/** Any other player error. */
object UnknownErrorState : PlaybackError()
