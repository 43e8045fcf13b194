package app.pager.flows

import android.view.View
import androidx.appcompat.widget.AppCompatImageView

/** The poll's background image loaded (ResultCallbacks' success): the image is shown. */
class BackgroundImageErrorCallback(private val fragment: StorytellerEngagementFragment) : (Any) -> Unit {
    override fun invoke(result: Any) {
        fragment.binding?.backgroundImage?.visibility = View.VISIBLE
    }
}

/** The poll's background image failed (ResultCallbacks' error): the image view is hidden, keeping its space. */
class BackgroundImageReadyCallback(
    private val imageView: AppCompatImageView,
    private val fragment: StorytellerEngagementFragment,
) : (Any) -> Unit {
    override fun invoke(result: Any) {
        imageView.visibility = View.INVISIBLE
    }
}
