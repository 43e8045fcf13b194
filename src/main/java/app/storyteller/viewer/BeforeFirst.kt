/*
 * Opened state whose isOpened mirrors the smooth flag and whose reason is fixed at construction.
 */
package app.storyteller.viewer

import com.torsano.domain.entities.OpenedReason

internal data class BeforeFirst(
    private val openedReason: OpenedReason,
    val smooth: Boolean
    ): OpenedState()
{
    override fun isOpened() = smooth
    override fun getOpenedReason() = openedReason
}
