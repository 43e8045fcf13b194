/*
 * Repeats a PagerWithIndicator call from the captured items, display switches, content and footer
 * lambdas, and flag values. The incoming changed argument is not used.
 */
package product.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class SuggestionsScreenBodyCopy (
    private val items: List<String>,
    private val showTitle: Boolean,
    private val showPrice: Boolean,
    private val showBadge: Boolean,
    private val showImage: Boolean,
    private val enabled: Boolean,
    private val content: (Int, Boolean, () -> Unit, Composer, Int) -> Unit,
    private val footer: (f0.d0_2, Int, Composer, Int) -> Unit,
    private val flags: Int,
    private val flags2: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        PagerWithIndicator(items,
            showTitle,
            showPrice,
            showBadge,
            showImage,
            enabled,
            content,
            footer,
            composer,
            updateChangedFlags(flags or 1),
            flags2
        )
    }
}
