/*
 * Fades the header image and title inversely to the received value, so 0.25 gives alpha 0.75.
 */
package app.clips.pager

class HeaderAlphaLambda(private val fragment: ClipsFragment) : suspend (Float) -> Unit {
    public override suspend operator fun invoke(alphaValue: Float) {
        fragment.binding.headerImage.alpha = 1f - alphaValue
        fragment.titleView.alpha = 1f - alphaValue
    }
}
