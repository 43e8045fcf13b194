package app.clips.pager

import app.search5.serialize
import android.os.SystemClock
import android.view.View
import androidx.datastore.preferences.protobuf.n_2
import com.torsano.domain.entities.UserActivity

/**
 * Click listener for the clip's primary action. Ignores taps within one second
 * of the previous one, logs when no collection id is available and otherwise,
 * if the clip has a primary action, tracks the tap and hands the action to
 * the view model.
 */
internal class ClipActionClickListener(
    val fragment: ClipFragment,
) : View.OnClickListener {

    /**
     * Zero lets the first tap through, since elapsed realtime exceeds one second after boot.
     */
    var lastClickTime: Long = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        // Within one second of the last recorded tap, e.g. at 1500 ms after one at 800 ms, the tap
        // is dropped and lastClickTime stays unchanged.
        if (now - lastClickTime < 1_000) return

        val vm = fragment.clipViewModel
        val collectionId = fragment.scopeId.collectionId
        // Without a collection id nothing is tracked or handled, yet the tap still resets the
        // debounce.
        if (collectionId == null) {
            n_2.o(fragment.logger, "CollectionId is null, cannot perform primary action", null, 6)
        } else {
            val clip = vm.clip
            // With no primary action the tap only refreshes the debounce time.
            clip.primaryAction?.let { action ->
                vm.isLoading.value = true

                val analytics = vm.analytics
                val state = analytics.currentClip.value
                // Ads are logged as an ad button event with fixed view and placement labels; other
                // clips go through the clip tracker.
                if (state.isAd) {
                    val stateAction = state.primaryAction
                    val searchInput = analytics.searchContext
                    analytics.clipAnalyticsUseCases.track(
                        UserActivity(
                            type = UserActivity.EventType.AD_ACTION_BUTTON_TAPPED,
                            isLive = state.isLive,
                            actionUrl = stateAction?.url,
                            actionText = stateAction?.title,
                            contentType = "video",
                            searchTerm = searchInput?.searchQuery,
                            sortOrder = searchInput?.filterSettings?.sortOrder?.serializedValue,
                            searchFilters = searchInput?.filterSettings?.let { it.serialize() },
                            adId = state.adId.orEmpty(),
                            advertiserName = state.title,
                            adLocation = "clips",
                            adPlacement = "Between Clips",
                            feedName = analytics.feedName,
                        )
                    )
                } else {
                    analytics.clipAnalyticsUseCases.logActionButtonTapped(
                        state,
                        analytics.clipPosition(state),
                        true,
                        analytics.feedName,
                        analytics.searchContext,
                    )
                }

                // Tracking runs before the action, so the event is recorded even if handling
                // navigates away.
                vm.handleAction(action)
            }
        }
        // Set after every accepted tap, including the null-collection path.
        lastClickTime = now
    }
}
