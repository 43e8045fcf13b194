/*
 * Constraint block that ties an element's bottom to a reference's bottom with a -2.5 dp margin and
 * centers it horizontally by linking both its start and end to the reference's.
 */
package app.story

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class LabelTopConstraints(

    private val refs: ConstrainedLayoutReference

) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {

        scope.bottom.linkTo(
            refs.bottom,
            margin = (-2.5f).dp
        )

        scope.start.linkTo(
            refs.start
        )

        scope.end.linkTo(
            refs.end
        )
    }
}
