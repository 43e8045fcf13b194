/*
 * Composes one entry of a lazy row of strings. It calls the supplied content lambda with the
 * index, whether that index equals selectedIndex, and an ItemClickAction built from the coroutine
 * scope, list state, index and selectedIndex. SuggestionsRowContent installs it as the per-index
 * content, and only the index slot of the changed flags is computed here.
 */
package product.ui

import a0.f2_2
import androidx.compose.foundation.layout.i_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope

internal class SuggestionItemContent(
    private val selectedIndex: Int,
    private val listState: f0.i0_2,
    private val items: List<String>,
    private val content: (Int, Boolean, () -> Unit, Composer, Int) -> Unit,
    private val scope: CoroutineScope
) : (LazyItemScope, Int, Composer, Int) -> Unit {

    override fun invoke(item: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        // The slot is filled only if the caller left it empty: 32 when composer.changed sees a new
        // index, 16 when it is the same.
        if ((dirty and 0x70) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Skip when the index did not change and the composer allows skipping.
        if ((dirty and 0x2d1) == 144 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            content(
                index,
                index == selectedIndex,
                ItemClickAction(scope, listState, index, selectedIndex),
                composer,
                (dirty shr 3) and 0xe
            )
            // Every item except the last one is followed by a separator.
            if (index < items.size - 1) {
                f2_2.a(i_2.k(Modifier, 7f), composer)
            }
        }
    }
}
