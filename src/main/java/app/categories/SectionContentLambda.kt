/*
 * Adapts a CategoryCard call to the composable Function2 shape of Composer plus Int; both
 * arguments are ignored and the stored values are passed through.
 */
package app.categories

import androidx.compose.runtime.Composer
import app.actions.UiAction
import app.category2.SpecialCategoryDisplayableItem

class SectionContentLambda(
    val item: SpecialCategoryDisplayableItem,
    val settings: UiAction,
    val alpha: Float,
    val onClick: () -> Unit,

    ) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        CategoryCard(item = item, settings, alpha, onClick)
    }
}
