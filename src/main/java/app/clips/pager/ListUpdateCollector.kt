/*
 * Pushes each list snapshot into the owner's pager adapter, ignores both Boolean flags, and does
 * nothing while the adapter is null.
 */
package app.clips.pager

internal class ListUpdateCollector(
    private val owner: StoryFragment,
) : suspend (Boolean, Boolean, List<*>) -> Unit {
    override suspend fun invoke(
        forward: Boolean,
        backward: Boolean,
        snapshot: List<*>,
    ) {
        owner.pagerAdapter?.setItems(snapshot)
    }
}
