package app.storyteller3

/** A fetch result that only stands in for placeholder content; listeners ignore it. */
object PlaceholderFetch : FetchResult
