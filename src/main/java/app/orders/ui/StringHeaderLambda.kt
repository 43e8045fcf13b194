/*
 * Function object that draws SectionTitle for the stored text, using the supplied Composer and the
 * stored flags with their lowest bit set.
 */
package app.orders.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class StringHeaderLambda(
    private val text: String,
    private val changedFlags: Int
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(p1: Composer, p2: Int) {
        SectionTitle(updateChangedFlags(changedFlags or 0b1), p1, text)
    }
}
