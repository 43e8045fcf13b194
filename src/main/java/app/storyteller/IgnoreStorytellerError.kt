/*
 * Error handler that discards every Storyteller error it receives.
 */
package app.storyteller

import com.torsano.domain.entities.Error

object IgnoreStorytellerError : (Error) -> Unit {
    override fun invoke(error: Error) = Unit
}
