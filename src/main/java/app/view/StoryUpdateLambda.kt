/*
 * Redraws the given DebugOverlay whenever a Story is delivered to it.
 */
package app.view

import com.torsano.domain.entities.stories.Story

class StoryUpdateLambda(val drawable: DebugOverlay) : suspend (Story) -> Unit {
    override suspend fun invoke(story: Story) {
        drawable.invalidateSelf()
    }
}
