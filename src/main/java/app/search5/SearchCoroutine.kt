package app.search5

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

class SearchCoroutine(
    private val vm: SearchViewModel
    , private val query: CharSequence
) : suspend (CoroutineScope) -> Unit {

    public override suspend fun invoke(scope: CoroutineScope) {
        // Set before the request suspends, so observers see loading meanwhile.
        vm.isLoading.value = true
        // The loading flag is cleared before the results are published, also when the search fails.
        vm.suggestions.value = try {
            vm.suggestionSource.searchApiService.searchSuggestions(query.toString())
        }catch (e: Exception) {
            if (e is CancellationException) throw e
            emptyList()
        }finally {
            vm.isLoading.value = false
        }
    }

}
