/*
 * Supplies a value chosen by type: type 0 requests ads for the StoryFragment's scope id through
 * the ads client, and any other type builds a VideoViewModelFactory from the StoryPagerOwner's
 * fields.
 */
package app.clips.pager

import androidx.fragment.app.Fragment
import app.pages.StoryPagerOwner
import app.pager.flows.VideoViewModelFactory

class ViewModelFactoryProvider(
    private val fragment: Fragment,
    private val type: Int
) : () -> Any {
    override fun invoke(): Any {
        return when (type) {
            0 -> {
                val adsClient = androidx.datastore.preferences.protobuf.n_2.c().adsClient()
                adsClient.fetchAds((fragment as StoryFragment).scopeId)
            }
            else -> {
                // Throws ClassCastException if the fragment is not a StoryPagerOwner.
                val pageFragment = fragment as StoryPagerOwner
                VideoViewModelFactory(
                    pageFragment.modelFactory,
                    pageFragment.dataSource,
                    pageFragment.storyViewModel,
                    pageFragment.storyId,
                    pageFragment.pageId,
                    pageFragment.scope
                )
            }
        }
    }
}
