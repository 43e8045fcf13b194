/*
 * Opened state whose isOpened is just the smooth flag, keeping the given opened reason.
 */
package app.storyteller.viewer

import com.torsano.domain.entities.OpenedReason

internal data class AfterLast(
    private val openedReason: OpenedReason,
    val smooth: Boolean
    ): OpenedState()
{
    override fun isOpened() = smooth
    override fun getOpenedReason() = openedReason
}
