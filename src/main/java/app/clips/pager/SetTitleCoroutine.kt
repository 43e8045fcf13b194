/*
 * Puts the given title in the fragment's title view and hides the header image, which still takes
 * up its layout space.
 */
package app.clips.pager

import android.view.View

class SetTitleCoroutine(
    private val fragment: ClipsFragment,
    private val title: String
) {

    fun run() {
        fragment.titleView.setText(title)
        fragment.binding.headerImage.visibility = View.INVISIBLE
    }
}
