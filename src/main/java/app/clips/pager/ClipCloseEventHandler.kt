/*
 * On a CollectionClipSelection event, stores the fragment's current collection in the return-view
 * sync provider from the search-state component; other events are ignored.
 */
package app.clips.pager

import androidx.datastore.preferences.protobuf.n_2
import app.di.FeatureComponent

class ClipCloseEventHandler(private val fragment: ClipsFragment) {

    suspend operator fun invoke(data: ClipFeedEvent) {
        when (data) {
            is CollectionClipSelection -> {
                (fragment.searchState.value as FeatureComponent).returnViewSyncProvider.get().currentCollection =
                    fragment.viewModel.collectionState.value?.takeUnless { it.isPlaceholder }
                n_2.o(fragment.loggingService, "Closing not implemented", null, 6)
            }
            else -> {}
        }
    }
}
