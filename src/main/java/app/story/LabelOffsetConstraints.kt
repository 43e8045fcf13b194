/*
 * Constraint block that places an element below a reference with a top margin of offset dp, so 8f
 * gives 8 dp, and links its start and end to the reference's edges.
 */
package app.story

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class LabelOffsetConstraints(

    private val refs: ConstrainedLayoutReference,
    private val offset: Float

) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {


        scope.top.linkTo(
            refs.bottom,
            margin = offset.dp
        )

        scope.start.linkTo(
            refs.start
        )

        scope.end.linkTo(
            refs.end
        )

        // Stretches the width to fill the span between those links.
        scope.width = Dimension.fillToConstraints
    }
}
