/*
 * Serves tip options and the chosen tip from a shared holder, and fetches default tips from the
 * API when needed. tips() fetches once if the held list is empty and then returns its state flow.
 * initTipsSync restarts the background load. A selected tip is toggled in memory, while a saved
 * tip goes through a data store.
 */
package app.tips

import app.api.TipsApi
import app.model.TipItem
import tips.data.TipsRepository
import com.valtalia.model_datasource.order.tips.SavedTipValueModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

public class TipsRepositoryImpl(
    private val tipsApi: TipsApi,
    private val tipsDataSource: TipsViewModel,
) : TipsRepository {

    override suspend fun tips(): Flow<List<TipItem>> {
        // Only an empty list triggers a fetch, so a list that is already held is returned as it
        // is.
        if (tipsDataSource.tipItems.asStateFlow().value.isEmpty()) {
            refreshTips()
        }
        return tipsDataSource.tipItems.asStateFlow()
    }

    public override fun initTipsSync() {
        // Cancelling the last sync first means each new sync replaces the previous one across
        // every instance.
        tipsSyncJob?.cancel()
        tipsSyncJob = CoroutineScope(Dispatchers.IO).launch {
            tipsDataSource.loadTipItems()
        }
    }

    public override suspend fun saveTip(value: Float?) {
        tipsDataSource.savedTipValueDataStore.setTips(SavedTipValueModel(value))
    }

    public override suspend fun clearTip() {
        tipsDataSource.savedTipValueDataStore.clearTips(SavedTipValueModel(null))
    }

    public override fun getSavedTip(): Flow<Float?> {
        return tipsDataSource.savedTipValueDataStore.getTipsFlow()
    }

    public override suspend fun refreshTips() {
        try {
            // A failed fetch or write is dropped, so tips() may still return an empty list.
            tipsDataSource.defaultTipsDataStore.setDefaultTips(tipsApi.getDefaultTips())
        } catch (e: Exception) {
            // Ignore
        }
    }

    public override fun selectTip(value: Float) {
        // Choosing the held value again clears it: 5f gives 5f, a second 5f gives null, and then
        // 10f gives 10f.
        if (tipsDataSource.lastTipValue == value) {
            tipsDataSource.lastTipValue = null
            tipsDataSource.addTipValue(null)
        } else {
            tipsDataSource.lastTipValue = value
            tipsDataSource.addTipValue(value)
        }
    }

    public override fun resetTips() {
        tipsDataSource.lastTipValue = null
        tipsDataSource.addTipValue(null)

    }

    private companion object {
        /**
         * The sync started last, which the next sync replaces; shared because a repository is
         * built for each injection while the tip state it collects into is one for the app.
         */
        var tipsSyncJob: Job? = null
    }
}
