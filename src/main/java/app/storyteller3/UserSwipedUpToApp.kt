/*
 * Screen event that carries the in-app link string together with the isStory flag.
 */
package app.storyteller3

internal data class UserSwipedUpToApp(
    val inAppLink: String,
    val isStory: Boolean,
) : ScreenEvent
