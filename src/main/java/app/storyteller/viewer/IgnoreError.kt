/*
 * Error handler that does nothing with the error it receives.
 */
package app.storyteller.viewer

import com.torsano.domain.entities.Error

internal object IgnoreError: (Error)->Unit
{
    override fun invoke(p1: Error) {}
}
