/*
 * Sends the stored query into the view model's actions flow as a text search action.
 */
package app.search2

class EmitQueryLambda(

    private val viewModel: SearchViewModel,
    private val query: String

) {

    suspend operator fun invoke() {

        viewModel.actions.emit(

            SearchType.TextSearchType(query)
        )
    }
}
