package app.link

/** The extras the link screen is started with (app/storyteller3/LinkLauncher.kt puts them). */
open class LinkIntents {
    val EXTRA_URL = "ARG_LINK_URL"
    val EXTRA_SCOPE_ID = "ARG_SCOPE_ID"
    val EXTRA_IS_CLIPS = "ARG_IS_CLIPS"
}
