/*
 * Turns any UiEvent into hiding the given image view.
 */
package app.pager.flows

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import events.UiEvent

class HideViewAction(private val imageView: AppCompatImageView) : Function1<UiEvent, Unit> {
    override fun invoke(event: UiEvent) {
        // INVISIBLE keeps the view's layout space, unlike GONE.
        imageView.visibility = View.INVISIBLE
    }
}
