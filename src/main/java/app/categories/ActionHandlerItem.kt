/*
 * Composable item adapter that ignores its LazyItemScope and renders SearchBar, handing the stored
 * onAction callback straight through.
 */
package app.categories

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.base.BaseModel

internal class ActionHandlerItem(
    private val onAction: (BaseModel) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
    ) {
        SearchBar(onAction)
    }
}
