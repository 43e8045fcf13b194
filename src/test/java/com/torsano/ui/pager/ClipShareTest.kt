package com.torsano.ui.pager

import android.content.Intent
import app.clips.pager.ShareActionLambda
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.ManifestProvidersTestRunner
import testing.openClipCollection
import testing.waitFor
import testing.WithStubBackend

/** A collection opened full screen: the share button offers the clip in the system chooser. */
@RunWith(ManifestProvidersTestRunner::class)
class ClipShareTest : WithStubBackend() {
    @Test
    fun theShareButtonOffersTheClip() {
        val page = openClipCollection("recipes", "u-8")
        ShareActionLambda(page, 1).invoke() // the share button's tap
        val chooser = waitFor("the chooser") { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("A quick summer salad", send.getStringExtra(Intent.EXTRA_SUBJECT))
    }
}
