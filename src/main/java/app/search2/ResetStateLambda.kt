/*
 * Maps a search state to a copy with the same fields. RESET holds one shared instance.
 */
package app.search2

private class ResetStateLambda : (SearchState) -> SearchState {

    override fun invoke(

        searchState: SearchState
    ): SearchState {

        return searchState.copy()
    }

    companion object {

        val RESET =
            ResetStateLambda()
    }
}
