/*
 * Finishes the clips activity whenever a Unit event reaches it.
 */
package app.clips.pager

internal class FinishSuspendLambda(private val activity: ClipsActivity) {
    public suspend fun invoke(value: Unit) {
        activity.finish()
    }
}
