package app.storyteller

import com.torsano.Storyteller
import stories.StoriesManager

class StorytellerDelegateInit(private val config: StoriesManager) : () -> Unit {
    /**
     * Hands the delegate held by the given store to the Storyteller SDK when invoked.
     */
    override fun invoke() {
        Storyteller.storytellerDelegate = config.storytellerDelegate
    }
}
