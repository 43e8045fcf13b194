package app.story

import t2.Density

class DensityProviderLambda(
    private val density: Density,
) : () -> Density {

    /**
     * Always returns the same captured density instance.
     */
    override fun invoke(): Density {
        return density
    }
}
