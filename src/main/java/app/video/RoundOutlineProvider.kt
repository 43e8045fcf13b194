/*
 * Gives a view a rounded-rectangle outline over its full size, using radius, or the card
 * corner-radius dimension resource when radius is null.
 */
package app.video

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.valtalia.app.R

class RoundOutlineProvider(
    val radius: Float?
) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        val r = radius ?: view.getResources().getDimension(R.dimen.storyteller_storyFragment_cardView_cornerRadius)
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), r)
    }
}
