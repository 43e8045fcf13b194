/*
 * Signals the data source's event flow by emitting one Unit value.
 */
package app.storyteller.viewer

internal class AnswerEmitLambda(private val owner: StorytellerDataSource) {
    suspend operator fun invoke() {
        this.owner.eventFlow.emit(value = Unit)
    }
}
