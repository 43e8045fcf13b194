package app.storyteller3

import android.net.Uri

/** [parseUriOrEmpty] read as an extension of the url (the story cells' image requests). */
fun String?.parseUriOrEmpty(): Uri = parseUriOrEmpty(this)

/** [dpToPx] read as an extension of the dp value (the tile border widths). */
fun Int.dpToPx(): Int = dpToPx(this)
