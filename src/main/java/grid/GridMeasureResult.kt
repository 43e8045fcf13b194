/*
 * Immutable value with structural equality holding constraints, two counts and two layout sizes.
 */
package grid

import androidx.compose.ui.unit.Constraints

internal data class GridMeasureResult(
    val constraints: Constraints,
    val mainAxisCount: Int,
    val crossAxisCount: Int,
    val mainAxisLayoutSize: Int,
    val crossAxisLayoutSize: Int,
) {

}
