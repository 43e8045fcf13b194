package app.story

import t2.Density

class DensityProviderAltLambda(
    private val density: Density
) : Function0<Density> {
    /**
     * Always returns the same captured density instance.
     */
    override fun invoke(): Density {
        return density
    }
}
