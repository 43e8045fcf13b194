package app.storyteller.viewer

import com.torsano.domain.entities.stories.Story
import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector decorator that transforms emitted values before passing them downstream.
 *
 * For page-level flows (mode 0): emits Unit for every emitted page.
 * For story-level flows (any other mode): surrounds the emitted story list with Story.SPACER items.
 */
internal class SpacerInsertingCollector(
    private val downstream: FlowCollector<Any?>,
    private val mode: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // Page-level: value is a Page, just signal the downstream
                downstream.emit(Unit)
            }
            else -> {
                // Story-level: value is List<Story>, insert SPACER around it
                val stories = value as List<*>
                // A fresh list is built, so the incoming value is never mutated; an empty story
                // list still yields two SPACER items.
                val withSpacers = ArrayList<Any?>()
                withSpacers.add(Story.SPACER)
                withSpacers.addAll(stories)
                withSpacers.add(Story.SPACER)
                // Emits a read-only copy, so downstream cannot add to or remove from the list it
                // receives.
                downstream.emit(withSpacers.toList())
            }
        }
    }
}
