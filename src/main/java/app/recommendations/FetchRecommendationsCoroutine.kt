/*
 * Marks the new recommendations content as visited through its interactor.
 */
package app.recommendations

internal suspend fun TinderViewModel.fetchRecommendationsCoroutine() {
    markRecommendationsTinderNewContentAsVisitedInteractor.updateVisitedState()
}
