/*
 * A parameterless suspend function that returns at once and does nothing.
 */
package app.clips.pager

internal class NoOpSuspendLambda : suspend () -> Unit {
    override suspend fun invoke() {}
}
