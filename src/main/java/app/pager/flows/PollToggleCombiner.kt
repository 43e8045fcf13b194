/*
 * Pairs the progress value, unchanged, with a flag that is false only when anyAnswer is true and
 * showLive, isActive and isOpen are all false.
 */
package app.pager.flows

class PollToggleCombiner : suspend (Float, Boolean, Boolean, Boolean, Boolean) -> Pair<Float, Boolean> {
    override suspend fun invoke(
        progressPercent: Float,
        showLive: Boolean,
        isActive: Boolean,
        isOpen: Boolean,
        anyAnswer: Boolean
    ): Pair<Float, Boolean> = progressPercent to (showLive || isActive || !anyAnswer || isOpen)
}
