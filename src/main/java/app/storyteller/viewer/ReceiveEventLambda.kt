/*
 * Forwards each received storyteller event to the given block.
 */
package app.storyteller.viewer

import app.storyteller3.StorytellerEvent

internal class ReceiveEventLambda(private val block: Function1<StorytellerEvent, Unit>) {
    suspend operator fun invoke(value: StorytellerEvent) {
        this.block.invoke(value)
    }
}
