/*
 * Opens the recipes collection for user u-8, taps the Compose share button and reads the next
 * activity the app started. That activity must be a system chooser wrapping an ACTION_SEND intent
 * whose subject is the clip's title.
 */
package com.torsano.ui.pager

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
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
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun theShareButtonOffersTheClip() {
        openClipCollection("recipes", "u-8")
        compose.onNodeWithContentDescription("Share").performClick()
        compose.mainClock.advanceTimeBy(1000) // the button's pulse, then its tap
        // nextStartedActivity gives null until the tap's intent has been started, so waitFor polls
        // until there is one.
        val chooser = waitFor("the chooser") { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the actual share intent in EXTRA_INTENT, and the not-null assertion
        // fails the test if the extra is absent.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("A quick summer salad", send.getStringExtra(Intent.EXTRA_SUBJECT))
    }
}
