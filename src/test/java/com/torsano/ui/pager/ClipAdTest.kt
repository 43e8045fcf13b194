/*
 * Rewrites the stub server's stories settings so ads come from the integrating app after every
 * clip, and installs an ad answer on the app's StoriesManager while the recipes collection opens.
 * The test then checks that the feed gained one ad after the first clip, that the delegate was
 * asked once, for that clip, and that the ad's page shows its title and the ad indicator.
 */
package com.torsano.ui.pager

import android.view.View
import com.torsano.domain.ads.entities.StorytellerAdRequestInfo
import com.torsano.domain.entities.ads.StorytellerAd
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import stories.StoriesManager
import testing.ManifestProvidersTestRunner
import testing.openClipCollection
import testing.shownClip
import testing.waitFor
import testing.WithStubBackend

/**
 * With the feed's settings asking the app for an ad after every clip, the app's delegate is asked when a
 * clip shows; the ad it hands in is the clips feed's next page, shown as an ad.
 */
@RunWith(ManifestProvidersTestRunner::class)
class ClipAdTest : WithStubBackend() {
    @Test
    fun anAdTheDelegateHandsInFollowsTheClipShown() {
        // The settings are typed as a read-only map, and the unchecked cast lets the test write
        // into them before the collection is opened.
        @Suppress("UNCHECKED_CAST")
        (backend.server.stories.data.settings as MutableMap<String, Any?>).apply {
            put("adSource", "integratingApp")
            put("adConfiguration", mapOf("clips" to mapOf("strategy" to "betweenClips", "frequency" to 1)))
        }
        val asked = mutableListOf<String>()
        // The block runs while the collection opens, so the answer is in place before the first
        // clip asks for an ad.
        val page = openClipCollection("recipes", "u-9") {
            GlobalContext.get().get<StoriesManager>().adAnswer = { info ->
                asked += (info as StorytellerAdRequestInfo.ClipsAdRequestInfo).let { "${it.collection}/${it.itemInfo.id}" }
                StorytellerAd.createVideoAd("ad-1", "Fresh Farm", video = backend.server.url + "/media/clip-coffee.mp4")
            }
        }
        val player = page.requireActivity() as ClipPagerActivity
        val pager = player.storytellerClipsFragment.clipPagerFragment!!
        // takeIf yields null until the flags are exactly one clip followed by one ad, so waitFor
        // keeps polling until then.
        waitFor("the ad in the feed") { pager.viewModel.allClips.value.map { it.isAd }.takeIf { it == listOf(false, true) } }
        assertEquals(listOf("recipes/clip-salad"), asked)

        val ad = waitFor("the ad's page") { pager.childFragmentManager.fragments.filterIsInstance<app.clips.pager.ClipFragment>().firstOrNull { it.view != null && it.clip.isAd } }
        assertEquals("Fresh Farm", ad.clip.title)
        assertEquals(View.VISIBLE, ad.binding.adIndicator.visibility)
    }
}
