package app.clips

import app.clips.data.ClipsRepository

/**
 * Holds a repository reference but defines no members, so it has no behavior yet.
 */
class ClipsUpdater(private val clipsRepository: ClipsRepository) {
}
