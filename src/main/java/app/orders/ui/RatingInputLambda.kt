/*
 * Function object called with a Composer and an Int. It draws RatingRow from the stored label,
 * index and onSelected, and passes on the stored flags with their lowest bit set.
 */
package app.orders.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class RatingInputLambda(
    private val label: String,
    private val index: Int,
    private val onSelected: (Int) -> Unit,
    private val changedFlags: Int
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(p1: Composer, p2: Int) {
        RatingRow(label, onSelected, p1, index, updateChangedFlags(changedFlags or 0b1))
    }
}
