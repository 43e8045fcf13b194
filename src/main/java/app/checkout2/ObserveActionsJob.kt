/*
 * Watches the user's tutorial-seen state and, on each emission, raises at most one new-content
 * tutorial dialog flag in the screen state, with the deals tutorial checked first.
 */
package app.checkout2

import app.core.update
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class ObserveActionsJob(
    private val viewModel: HomeViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Because of the safe call, nothing is collected when the interactor returns no flow;
        // otherwise this suspends while the flow keeps emitting.
        viewModel.getNewContentTutorialStateForUserInteractor()
            ?.collectLatest { account ->
                // A missing state counts as the deals tutorial not yet seen.
                if (!viewModel.screenState.value.openDealsNewContentTutorialDialog &&
                    account?.dealsNewContentTutorialSeen != true
                ) {
                    viewModel.screenState.update {
                        copy(
                            openDealsNewContentTutorialDialog = true,
                        )
                    }
                } else if (
                    !viewModel.screenState.value.openRecommendationsTinderNewContentTutorialDialog &&
                    account?.recommendationsTinderNewContentTutorialSeen == false
                ) {
                    // Reached only when the deals dialog is already open or deals were seen; a
                    // null state or flag never opens this one, since only an explicit false
                    // passes.
                    viewModel.screenState.update {
                        copy(openRecommendationsTinderNewContentTutorialDialog = true)
                    }
                }
            }
    }
}
