package app.link

/** Builds the link screen's view model for a url; the stories component hands one out (linkTrackerFactory). */
fun interface LinkTracker {
    fun create(url: String): LinkViewModel
}
