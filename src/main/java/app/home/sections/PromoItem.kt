/*
 * Renders the section's name as a LabeledSurface row. No other field of the section is used.
 */
package app.home.sections

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.category2.CategoryDisplayableItem
import app.ui.payments.LabeledSurface

class PromoItem(private val section: CategoryDisplayableItem) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        LabeledSurface(section.name)
    }
}
