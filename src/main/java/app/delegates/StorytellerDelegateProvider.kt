package app.delegates

import com.torsano.Storyteller
import com.torsano.ui.list.StorytellerDelegate

/**
 * Hands the scope's ad requests the app's [StorytellerDelegate] as it stands when an ad is asked
 * for (the one set on [Storyteller.storytellerDelegate]); null while the app has set none.
 */
class StorytellerDelegateProvider {
    val service: StorytellerDelegate?
        get() = Storyteller.storytellerDelegate
}
