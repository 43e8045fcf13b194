package linkscreen

import android.content.Intent
import com.torsano.ui.link.LinkActivity

/** Shares a page's url as plain text through the system chooser. */
class LinkShareIntent(private val activity: LinkActivity) {
    fun share(url: String) {
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, url)
        activity.startActivity(Intent.createChooser(send, null))
    }
}
