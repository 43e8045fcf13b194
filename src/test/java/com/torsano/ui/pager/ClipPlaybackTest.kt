package com.torsano.ui.pager

import app.video.VideoPlayerImpl
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import testing.ManifestProvidersTestRunner
import testing.openClipCollection
import testing.waitFor
import testing.WithStubBackend

/** A collection opened full screen: the page shown takes the shared player for its clip's video. */
@RunWith(ManifestProvidersTestRunner::class)
class ClipPlaybackTest : WithStubBackend() {
    @Test
    fun theShownClipPlaysItsVideo() {
        val page = openClipCollection("recipes", "u-9")
        val player = page.storytellerPlayer as VideoPlayerImpl
        waitFor("the clip's video") { player.videoUrl?.takeIf { it == page.clip.uri && it.endsWith("clip-salad.mp4") } }
        assertTrue(player.isOwner(page))
        // The page's action buttons are laid out on it: no dialog is shown over the clip.
        assertNull("a dialog shown over the clip page", ShadowDialog.getShownDialogs().firstOrNull { it.isShowing })
    }
}
