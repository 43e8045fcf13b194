package linkscreen

import androidx.lifecycle.Observer
import app.link.LinkAction
import com.torsano.ui.link.LinkActivity
import com.valtalia.app.R

/** Carries out the link screen's actions: [LinkAction.EXIT] closes it, sliding down. */
class LinkActionObserver(private val activity: LinkActivity) : Observer<LinkAction> {
    override fun onChanged(value: LinkAction) {
        when (value) {
            LinkAction.EXIT -> {
                activity.finish()
                activity.overridePendingTransition(0, R.anim.storyteller_slide_down)
            }
        }
    }
}
