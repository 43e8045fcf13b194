/*
 * Acts as a ViewPager2 page transformer that leaves every page's view properties unchanged while
 * scrolling.
 */
package app.clips.pager

import android.view.View
import androidx.viewpager2.widget.ViewPager2

class NoOpPageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        // Intentionally does nothing.
    }
}
