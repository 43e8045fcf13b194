package app.pager.flows

import android.view.View
import androidx.appcompat.widget.AppCompatImageView

/** The video page's play card loaded (ResultCallbacks' success): the card is shown until playback starts. */
class VideoFragmentVideoLoadListenerFactory(private val fragment: StoryScopeHolderB) : (Any) -> Unit {
    override fun invoke(result: Any) {
        fragment.binding.storytellerVideoPagePlaycardImage.visibility = View.VISIBLE
    }
}

/** The play card failed to load (ResultCallbacks' error): the image view is hidden, keeping its space. */
class VideoLoadListenerFactory(private val imageView: AppCompatImageView) : (Any) -> Unit {
    override fun invoke(result: Any) {
        imageView.visibility = View.INVISIBLE
    }
}
