/*
 * Renders one lazy-list row of the grid by mapping each column slot to a position in the flat data
 * list. Every slot gets weight 1f, so filled Boxes and padding Spacers split the row width
 * equally. A short last row therefore keeps its cells lined up with the full rows above it.
 */
package app.cart.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * One row of the grid: [columns] cells of equal weight, with spacers in place of missing items.
 */
internal class RowItemLambda(
    private val modifier: Modifier,
    private val horizontalArrangement: Arrangement.Horizontal,
    private val columns: Int,
    private val rowIndex: Int,
    private val itemCount: Int,
    private val itemContent: @Composable BoxScope.(item: Any?, index: Int) -> Unit,
    private val data: List<Any?>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Row(
            modifier = modifier,
            horizontalArrangement = horizontalArrangement
        ) {
            for (id in 0 until columns) {
                // With columns 3 and rowIndex 2, slot id 1 maps to index 7.
                val index = rowIndex * columns + id
                // Slots at or past itemCount become spacers, so itemCount must not exceed
                // data.size for the lookup below to stay in range.
                if (index < itemCount) {
                    Box(
                        modifier = Modifier.Companion.weight(1f),
                        propagateMinConstraints = true
                    ) {
                        itemContent.invoke(
                            this,
                            data[index],
                            index
                        )
                    }
                } else {
                    Spacer(modifier = Modifier.Companion.weight(1f))
                }
            }
        }
    }
}
