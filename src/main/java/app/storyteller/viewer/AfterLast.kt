package app.storyteller.viewer

import com.torsano.domain.entities.OpenedReason

internal data class AfterLast(
    override val openedReason: OpenedReason,
    val smooth: Boolean
    ): OpenedState()
{
    /**
     * Counts as opened only when the transition was smooth; openedReason alone never decides it.
     */
    override val isOpened get() = smooth
}
