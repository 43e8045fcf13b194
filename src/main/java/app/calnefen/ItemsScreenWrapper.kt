/*
 * Holds a callback and a visibility flag, and composes emptyState with both when invoked.
 */
package app.calnefen

import androidx.compose.runtime.Composable
import app.base.BaseModel

data class ItemsScreenWrapper(
    val onOpen: (BaseModel) -> Unit,
    val isVisible: Boolean
)
{
    @Composable
    operator fun invoke()
    {
        emptyState(onOpen, isVisible)
    }
}
