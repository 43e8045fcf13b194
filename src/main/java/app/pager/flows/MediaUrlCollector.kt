package app.pager.flows

/** Each media url the video view model sets hands the shared player to the page's view; null leaves it. */
class MediaUrlCollector(private val fragment: StoryScopeHolderB) : suspend (String?) -> Unit {
    override suspend fun invoke(url: String?) {
        if (url != null) fragment.bindPlayer(url, fragment.storytellerPlayer)
    }
}
