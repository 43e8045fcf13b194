/*
 * Declares reading the visited state as a per-account stream and writing it by invoking the store
 * itself.
 */
package content.store

import kotlinx.coroutines.flow.Flow
import tutorial.state.NewContentVisitedState

/**
 * Per-account persistence for visited flags.
 */
interface NewContentVisitedStore {

    fun read(accountId: Int): Flow<NewContentVisitedState?>

    suspend operator fun invoke(accountId: Int, state: NewContentVisitedState)
}
