package app.clips3

import com.torsano.remote.dtos.ClipDto

/**
 * Default clip filter. Always returns true.
 */
object AcceptAllClipsFilter : (ClipDto) -> Boolean {
    /**
     * Ignores the clip, so every clip passes.
     */
    override fun invoke(clip: ClipDto): Boolean = true
}
