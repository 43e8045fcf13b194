/*
 * Inflates the story image page layout on its own, gives its image a drawable four times taller
 * than it is wide, and measures the page at an exact 1080 by 1920. The test passes only when the
 * image's measured height stays within the page's height.
 */
package com.torsano.ui.customviews

import android.content.Context
import android.graphics.drawable.ShapeDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import com.valtalia.app.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A story image page's layout sets no aspect ratio: its children are measured within the page. */
@RunWith(RobolectricTestRunner::class)
class StorytellerAspectLayoutTest {

    @Test
    fun aPageWithoutRatioMeasuresItsImageWithinThePage() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // No parent is passed to inflate, so the layout's root is the returned view, and the cast
        // fails the test if that root is not a StorytellerAspectLayout.
        val page = LayoutInflater.from(context).inflate(R.layout.storyteller_fragment_image, null) as StorytellerAspectLayout
        val image = page.findViewById<ImageView>(R.id.storyteller_imagePage_imageView)!!
        image.setImageDrawable(ShapeDrawable().apply { intrinsicWidth = 1000; intrinsicHeight = 4000 }) // an image taller than the page
        // Both specs are EXACTLY, so the page is 1080 by 1920, while the drawable's own 4000 pixel
        // height is more than twice 1920.
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        // The message carries the measured height so a failure shows the overshoot; 0 is inside
        // the range, so an image measured as empty also passes.
        assertTrue("image height ${image.measuredHeight}", image.measuredHeight in 0..1920)
    }
}
