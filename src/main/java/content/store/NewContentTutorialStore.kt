/*
 * Declares how the new-content tutorial state is read as a stream and written, keyed by account
 * id.
 */
package content.store

import kotlinx.coroutines.flow.Flow
import tutorial.state.NewContentTutorialState

/**
 * Per-account persistence for tutorial-seen flags.
 */
interface NewContentTutorialStore {

    fun observe(accountId: Int): Flow<NewContentTutorialState?>

    suspend fun save(accountId: Int, state: NewContentTutorialState)
}
