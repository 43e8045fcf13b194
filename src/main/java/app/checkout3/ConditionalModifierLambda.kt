package app.checkout3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Always passes 0f along with the given modifier to i_2.e.
 */
object ConditionalModifierLambda {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        return androidx.compose.foundation.layout.i_2.e(modifier, 0f)
    }
}
