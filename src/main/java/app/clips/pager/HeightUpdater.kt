/*
 * Sets the bottom inset view's height, reassigning its layout params so the view relayouts;
 * skipped when that view is absent.
 */
package app.clips.pager

import android.view.ViewGroup

class HeightUpdater(private val fragment: ClipFragment) {
    suspend operator fun invoke(height: Int) {
        fragment.binding!!.bottomInset?.let {
            val lp = it.layoutParams as ViewGroup.LayoutParams
            lp.height = height
            it.layoutParams = lp
        }
    }
}
