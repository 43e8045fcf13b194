package com.torsano.ui.pager

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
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
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aLikedClipIsCountedAndUnlikedAgain() {
        val page = openClipCollection("recipes", "u-7")
        assertEquals("clip-salad", page.clip.id)
        val player = page.requireActivity() as ClipPagerActivity
        val liked = { shownClip(player).clipDetailViewModelLazy.value.likeState.isLiked.value }
        val likes = { backend.server.stories.users["u-7"]?.likes }

        compose.onNodeWithContentDescription("Like").performClick()
        compose.mainClock.advanceTimeBy(1000) // the button's pulse, then its tap
        waitFor("the like") { liked().takeIf { it } }
        waitFor("the server's count") { likes()?.takeIf { "clip-salad" in it } }

        compose.onNodeWithContentDescription("Like").performClick()
        compose.mainClock.advanceTimeBy(1000) // the button's pulse, then its tap
        waitFor("the unlike") { liked().takeIf { !it } }
        waitFor("the server's uncount") { likes()?.takeIf { it.isEmpty() } }
    }
}
