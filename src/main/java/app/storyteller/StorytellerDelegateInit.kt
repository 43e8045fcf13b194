package app.storyteller

import com.torsano.Storyteller

class StorytellerDelegateInit(private val config: CacheStore) : () -> Unit {
    /**
     * Hands the delegate held by the given store to the Storyteller SDK when invoked.
     */
    override fun invoke() = Storyteller.setStorytellerDelegate(config.storytellerDelegate)
}
