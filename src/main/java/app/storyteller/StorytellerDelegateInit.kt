package app.storyteller

import android.content.Context
import app.token2.TokenRepository
import com.torsano.Storyteller
import com.valtalia.app.R
import kotlinx.coroutines.flow.map
import stories.StoriesManager

class StorytellerDelegateInit(private val config: StoriesManager, private val context: Context, private val tokenRepository: TokenRepository) : () -> Unit {
    /**
     * Hands the delegate held by the given store to the Storyteller SDK when invoked.
     */
    override fun invoke() {
        Storyteller.storytellerDelegate = config.storytellerDelegate
        // Then the SDK starts with the app's stories API key (a res setting) and the session's user.
        config.initialize(context.getString(R.string.storyteller_api_key), tokenRepository.tokenFlow().map { it?.user?.id })
    }
}
