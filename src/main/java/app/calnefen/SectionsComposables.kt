/*
 * Holds a reusable lazy-list item slot whose only content is loadingIndicator.
 */
package app.calnefen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object SectionsComposables
{
    val sortHeaderComposable: @Composable LazyItemScope.() -> Unit = {
        loadingIndicator()
    }
}
