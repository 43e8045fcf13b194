package app.video

import android.content.res.ColorStateList

/** The live ring's colours, read colour first (StoryItemViewHolder.applyBorderColors). */
object ColorUtils {
    fun getLiveChipColor(readColor: Int, unreadColor: Int): ColorStateList =
        ColorStateFactory.createStateList(unreadColor, readColor)
}
