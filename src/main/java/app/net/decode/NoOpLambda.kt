package app.net.decode

/**
 * Empty block applied to a [ContentDecoder].
 */
object NoOpLambda : (ContentDecoder) -> Unit {
    /**
     * Leaves the decoder untouched, so one shared instance serves wherever a block is required.
     */
    override fun invoke(decoder: ContentDecoder) { /* no-op */ }
}
