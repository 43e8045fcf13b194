package app.storyteller3

/** The state of a stories or clips fetch, such as a finished fetch. */
interface FetchResult
