/*
 * Measures a single child with constraints.a and passes the child's c_4 and a height derived from
 * the title style to b_2.a. The placement block puts the child at 0,0.
 */
package app.story

import app.serialization2.UiTheme.Theme
import t2.b_2
import w1.d1_2
import w1.i0_2
import w1.m0_2

class MeasureLayoutLambda(
    private val imageSpec: Theme
) : Function3<m0_2, i0_2, b_2, Any> {
    override fun invoke(
        scope: m0_2,
        measurable: i0_2,
        constraints: b_2
    ): Any {
        val placeable: d1_2 = measurable.N(constraints.a)
        val title = imageSpec.tiles.title
        val lineHeightPx: Float = title.lineHeight
        val titleSize: Float = title.titleSize
        // Once the title size reaches the line height, use two less than the line height
        val totalHeightPx: Float = if (titleSize >= lineHeightPx) {
            lineHeightPx - 2
        } else {
            titleSize
        }

        // The computed height goes through scope.b0 before being used, and the placement block
        // places the placeable with no offset.
        return com.google.android.libraries.places.internal.b_2.a(scope, placeable.c_4, scope.b0(totalHeightPx)) { scope: d1_2.a_2 ->
            d1_2.a_2.g(scope, placeable, 0, 0)
        }
    }
}
