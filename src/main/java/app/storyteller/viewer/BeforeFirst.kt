package app.storyteller.viewer

import com.torsano.domain.entities.OpenedReason

internal data class BeforeFirst(
    override val openedReason: OpenedReason,
    val smooth: Boolean
    ): OpenedState()
{
    /**
     * Counts as opened only when the transition was smooth.
     */
    override val isOpened get() = smooth
}
