package app.storyteller3

private class PublishPageStartedLambda(
    private val owner: EventBuffer,
    private val url: String,
) {

    suspend operator fun invoke(scope: qx.m0_2) {
        // Emits PagerCleared for the captured url on the owner's channel; the scope parameter is
        // not used.
        owner.channel.emit(
            PagerCleared(url),
        )
    }
}
