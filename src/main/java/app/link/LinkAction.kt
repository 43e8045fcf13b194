package app.link

/** What the link screen is asked to do; the close button and back post [EXIT]. */
enum class LinkAction {
    EXIT,
}
