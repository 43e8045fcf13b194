/*
 * Logs a zero_search_result analytics event that carries the action's search text as search_term.
 */
package app.search2

import app.analytics.AnalyticsEvent

class ZeroSearchResultLambda(

    private val viewModel: SearchViewModel,
    private val action: SearchAction

) {

    suspend operator fun invoke() {

        // action must be SearchAction.SearchTextChanged, because any other type throws
        // ClassCastException before anything is tracked.
        viewModel.eventLogger.track(

            AnalyticsEvent.NamedEvent(

                eventName = "zero_search_result",

                parameters = mapOf(

                    "search_term" to (action as SearchAction.SearchTextChanged).searchText
                )
            )
        )
    }
}
