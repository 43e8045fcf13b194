package com.torsano.ui.pager

import app.clips.pager.ToggleClipLikeLambda
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import testing.ManifestProvidersTestRunner
import testing.openClipCollection
import testing.shownClip
import testing.waitFor
import testing.WithStubBackend

/** A collection opened full screen: the like button likes its clip (the server counts it) and unlikes it again. */
@RunWith(ManifestProvidersTestRunner::class)
class ClipLikeTest : WithStubBackend() {
    @Test
    fun aLikedClipIsCountedAndUnlikedAgain() {
        val page = openClipCollection("recipes", "u-7")
        assertEquals("clip-salad", page.clip.id)
        val player = page.requireActivity() as ClipPagerActivity
        val liked = { shownClip(player).clipDetailViewModelLazy.value.likeState.isLiked.value }
        val likes = { backend.server.stories.users["u-7"]?.likes }

        ToggleClipLikeLambda(page).invoke() // the like button's tap
        waitFor("the like") { liked().takeIf { it } }
        waitFor("the server's count") { likes()?.takeIf { "clip-salad" in it } }

        ToggleClipLikeLambda(shownClip(player)).invoke()
        waitFor("the unlike") { liked().takeIf { !it } }
        waitFor("the server's uncount") { likes()?.takeIf { it.isEmpty() } }
    }
}
