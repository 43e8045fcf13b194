package app.storyteller3

internal class PublishPageStartedLambda(
    private val owner: EventBuffer,
    private val url: String,
) {

    suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        // Emits OnPagerCleared for the captured url on the owner's channel; the scope parameter is
        // not used.
        owner.channel.emit(
            OnPagerCleared(url),
        )
    }
}
