package tips.data

import app.model.TipItem
import kotlinx.coroutines.flow.Flow

/**
 * Courier tips: the tip choices, the tip selected for the current order and the tip the user
 * saved for next orders. Implemented by app.tips.TipsRepositoryImpl.
 */
interface TipsRepository {
    /** The tip choices; loads the default tips first while there are none. */
    suspend fun tips(): Flow<List<TipItem>>

    /** Starts loading the tip choices, without waiting for them. */
    fun initTipsSync()

    /** Fetches and stores the default tips. */
    suspend fun refreshTips()

    /** Selects this tip for the order; selecting the selected tip again clears it. */
    fun selectTip(value: Float)

    /** Clears the tip selected for the order. */
    fun resetTips()

    /** Saves the tip to be offered on the next orders. */
    suspend fun saveTip(value: Float?)

    /** Clears the saved tip. */
    suspend fun clearTip()

    /** The saved tip, null when none is saved. */
    fun getSavedTip(): Flow<Float?>
}
