/*
 * Draws one grid cell by handing a CategoryDisplayableItem to ProductCard, together with the
 * age-verification state read from HomeState and both callbacks.
 */
package app.categories

import androidx.compose.runtime.Composer
import app.base.BaseModel
import app.category2.CategoryDisplayableItem
import app.checkout2.DialogEvent
import app.checkout2.HomeState
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

class GridItemLambda(
    val itemProvider: HomeState,
    val onItemSelected: (DialogEvent) -> Unit,
    val onNavigate: (BaseModel) -> Unit
) : Lambda<Unit>(4), Function4<a0.l_2, CategoryDisplayableItem, Composer, Int, Unit> {
    override operator fun invoke(
        colScope: a0.l_2,
        item: CategoryDisplayableItem,
        composer: Composer,
        index: Int
    ) {
        var idx = index
        // When the 112 bits of index are clear, the item's change state is written into them: 32
        // if composer.changed(item) reports a change, otherwise 16.
        if (idx and 112 == 0) {
            idx = idx or if (composer.changed(item)) 32 else 16
        }
        if (idx and 721 == 144 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // cardFlags shifts idx right by 3, keeps the 14 bits and sets 8; for example, idx 32
            // gives 4 and 14 = 4, then 4 or 8 = 12.
            ProductCard(
                item = item,
                ageVerificationState = itemProvider.ageVerificationState,
                onItemSelected = onItemSelected,
                onNavigate = onNavigate,
                composer = composer,
                cardFlags = idx shr 3 and 14 or 8
            )
        }
    }
}
