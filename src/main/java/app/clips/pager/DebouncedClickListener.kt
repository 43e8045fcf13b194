/*
 * Handles clicks that trigger a clip's secondary action. It drops clicks within a second of the
 * last non-dropped one and logs and skips when there is no collection id. Otherwise it marks an
 * action pending, reports the click to analytics with the current clip's index, and passes the
 * action to the view model.
 */
package app.clips.pager

import android.os.SystemClock
import android.view.View
import androidx.datastore.preferences.protobuf.n_2

/**
 * Runs the clip's secondary action for the current collection, ignoring
 * clicks that follow the previous one within a second.
 */
class DebouncedClickListener(private val fragment: ClipFragment) : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        // Dropped clicks return before updating lastClickTime, so the window is measured from the
        // last click that got through.
        if (now - lastClickTime < 1000L) return

        val model = fragment.getClipViewModel()
        val collectionId = fragment.bottomInsetLazy.value.collectionId
        if (collectionId == null) {
            n_2.o(fragment.logger(), "CollectionId is null, cannot perform secondary action", null, 6)
        } else {
            val clip = model.clip
            if (clip.secondaryAction != null) {
                model.isActionPending.value = true
                val tracker = model.tracker
                val currentClip = tracker.currentClip.value
                val index = tracker.indexOf(currentClip)
                tracker.analytics.reportClipAction(currentClip, index, false, tracker.sourceId, tracker.sourceType)
                clip.secondaryAction?.let { model.handleAction(it) }
            }
        }

        // This is also stamped when the action was skipped, so any click that passed the debounce
        // restarts the one-second window.
        lastClickTime = now
    }
}
