/*
 * Reload only runs the view model's mark-visited interactor and touches no state.
 */
package app.deals

class ReloadLambda(private val viewModel: HomeViewModel){
    suspend operator fun invoke() {
        viewModel.markDealsNewContentAsVisitedInteractor()
    }
}
