/*
 * Story change request that counts as opened exactly when the change is smooth, and reports the
 * reason it was opened.
 */
package app.storyteller.viewer

import com.torsano.domain.entities.OpenedReason
import com.torsano.domain.entities.stories.Story

internal data class ValidStoryChangeRequest(
    val story: Story,
    private val openedReason: OpenedReason,
    val smooth: Boolean,
) : OpenedState() {
    override fun isOpened() = smooth
    override fun getOpenedReason() = openedReason
}
