/*
 * Invoking saves the loader's status repository, which must be an InMemoryUserStatusStore.
 */
package app.story.usecases

import app.story.content.InMemoryUserStatusStore

class StoryLoadLambda(
    val clearStatusUseCase: StoryLoader,
) {

    operator fun invoke() {
        (clearStatusUseCase.statusRepo as InMemoryUserStatusStore).saveToService()
    }
}
