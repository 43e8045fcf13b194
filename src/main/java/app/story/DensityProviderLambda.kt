/*
 * Supplies the same captured Density on every call, computing nothing.
 */
package app.story

import androidx.compose.ui.unit.Density

class DensityProviderLambda(
    private val density: Density,
) : () -> Density {

    override fun invoke(): Density {
        return density
    }
}
