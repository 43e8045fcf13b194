/*
 * Yields true only when enabled and not yet loaded.
 */
package app.clips.pager

class ClipStateCondition : suspend (Boolean, Boolean) -> Boolean {
    override suspend fun invoke(isEnabled: Boolean, isLoaded: Boolean): Boolean = (
        isEnabled && !isLoaded
    )
}
