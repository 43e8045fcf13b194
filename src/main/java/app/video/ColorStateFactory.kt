package app.video

import android.content.res.ColorStateList

/**
 * Colour state lists of the story tiles: a tile view is activated while its story is unread
 * (StoryItemViewHolder.setLiveIndicator), so the view's state picks the colour without restyling.
 */
object ColorStateFactory {
    /** [unreadColor] while the view is activated, [readColor] otherwise. */
    fun createStateList(unreadColor: Int, readColor: Int): ColorStateList =
        ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_activated), intArrayOf()),
            intArrayOf(unreadColor, readColor),
        )
}
