package app.storyteller3

/** An event from the stories or clips pager, such as the pager being cleared. */
interface Event
