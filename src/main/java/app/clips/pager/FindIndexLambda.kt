package app.clips.pager

import app.clip.model.Clip

/**
 * Finds the index of the target clip in a list by id using `indexOfFirst`.
 * Returns -1 when not found.
 */
class FindIndexLambda : suspend (Clip, List<Clip>) -> Int {

    override suspend fun invoke(target: Clip, items: List<Clip>): Int {
        val targetId = target.id
        // With duplicate ids the first match wins; an empty list gives -1.
        val idx = items.indexOfFirst { it.id == targetId }
        return idx
    }
}
