/*
 * Returns the given modifier with zero height, which collapses whatever it is applied to.
 */
package app.checkout3

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ConditionalModifierLambda {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        return modifier.height(0.dp)
    }
}
