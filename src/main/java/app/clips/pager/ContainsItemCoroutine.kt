package app.clips.pager

import app.clip.model.Clip

internal class ContainsItemCoroutine :
    suspend (List<Clip>, Clip) -> Boolean {
    // True only when the target is the first clip of the list.
    override suspend fun invoke(
        clips: List<Clip>,
        target: Clip,
    ): Boolean {
        // Matches by id; returns false when the target is absent or not first.
        return clips.indexOfFirst { it.id == target.id } == 0
    }
}
