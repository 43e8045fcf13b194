/*
 * Copies each emitted Boolean into the owner's isFollowingState value, so collecting a flow with
 * it mirrors that flow there.
 */
package app.clips.pager

internal class BooleanStateCollector(
    private val owner: ClipFollowViewModel2,
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(
        payload: Boolean,
    ) {
        owner.isFollowingState.value = payload
    }
}
