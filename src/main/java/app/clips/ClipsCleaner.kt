/*
 * Holds a clips repository but defines no operations on it.
 */
package app.clips

import clips.repo.ClipsRepository

class ClipsCleaner(private val clipsRepository: ClipsRepository) {
}
