package app.storyteller3

import kotlinx.coroutines.flow.Flow

/**
 * The pager events of a stories or clips scope (such as the pager being cleared), sent through
 * [channel] to whoever collects it.
 */
interface StoryRepository {
    val channel: Flow<Event>
}
