package app.clips.pager

/**
 * Sets the caption text in the pager fragment's binding from a String value.
 */
class SetCaptionLambda(
    private val fragment: ClipsFragment,
) : suspend (String) -> Unit {

    override suspend fun invoke(text: String) {
        // Throws if the binding is null, which happens when the view is gone.
        fragment.binding!!.captionView.text = text
    }
}
