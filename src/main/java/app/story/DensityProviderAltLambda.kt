/*
 * Hands back the captured Density unchanged each time it is invoked.
 */
package app.story

import androidx.compose.ui.unit.Density

class DensityProviderAltLambda(
    private val density: Density
) : Function0<Density> {
    override fun invoke(): Density {
        return density
    }
}
