/*
 * Loads the captured clip location through the fragment's controller, with null as the first
 * argument.
 */
package app.clips.pager

import app.stories.ui.ClipLocation

class PlayClipLambda(
    private val fragment: ClipFragment,
    private val location: ClipLocation
) : () -> Unit {
    override fun invoke() {
        fragment.controller().load(null, location)
    }
}
