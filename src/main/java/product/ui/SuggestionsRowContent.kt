/*
 * Adds items.size entries to a lazy row without keys or content types. Each entry is drawn by
 * SuggestionItemContent, which receives the same selectedIndex, list state, items, content lambda
 * and coroutine scope. An empty list adds no entries.
 */
package product.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import kotlinx.coroutines.CoroutineScope

class SuggestionsRowContent (
    private val selectedIndex: Int,
    listState: f0.k0_2,
    private val items: List<String>,
    private val content: (Int, Boolean, () -> Unit, Composer, Int) -> Unit,
    private val scope: CoroutineScope
) : (LazyListScope) -> Unit {

    /**
     * The constructor accepts an f0.k0_2 but stores it as f0.i0_2, the type SuggestionItemContent
     * takes. This compiles only if k0_2 is assignable to i0_2.
     */
    private val listState: f0.i0_2 = listState

    override fun invoke(lazyRow: LazyListScope) {
        with(lazyRow) {
            items(
                count = items.size,
                itemContent = composableLambdaInstance(
                    key = 1099170611,
                    tracked = true,
                    block = SuggestionItemContent(selectedIndex,listState,items,content,scope)
                ) as @Composable LazyItemScope.(Int) -> Unit
            )
        }
    }
}
