/*
 * Wraps a callback as a no-argument function that always passes ScanNavigation.ScanNavigationBack
 * to it.
 */
package app.calnefen

import app.base.BaseModel
import app.navigation.ScanNavigation

data class CloseAction(
    val onClose: (BaseModel) -> Unit
): () -> Unit
{
    override fun invoke()
    {
        onClose(ScanNavigation.ScanNavigationBack)
    }
}
