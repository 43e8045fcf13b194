package app.clips.pager

import app.search5.ClipReference

/** The clip pager asks its host to open search from [clip]. */
class SearchRequest(val clip: ClipReference) : PageSwipeEvent()
