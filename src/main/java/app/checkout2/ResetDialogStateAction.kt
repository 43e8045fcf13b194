/*
 * Marks both the recommendations and deals tutorials as visited, then clears the new-content
 * tutorial flag in the store screen state.
 */
package app.checkout2

import app.core.update
import tutorial.state.NewContentTutorialState

class ResetDialogStateAction(private val viewModel: MainStoreViewModel) {

    suspend operator fun invoke() {
        viewModel.saveNewContentTutorialStateInteractor.markContentVisited(newValue = NewContentTutorialState(recommendations = true, deals = true))
        update(viewModel.screenState) { state ->
            state.copy(
                isNewContentTutorialVisible = false,
            )
        }
    }
}
