package app.tips

import androidx.datastore.preferences.core.edit
import com.valtalia.model_datasource.order.tips.DefaultTipsModel
import com.valtalia.model_datasource.order.tips.SavedTipValueModel
import kotlinx.coroutines.flow.Flow

/** Stores the default tip amounts, encoded. */
suspend fun DefaultTipsDataSource.setDefaultTips(model: DefaultTipsModel) {
    dataStore.edit(SaveDefaultTipsLambda(model, this))
}

/** Stores the tip the user chose, encoded. */
suspend fun SavedTipValueDataSource.setTips(model: SavedTipValueModel) {
    dataStore.edit(SaveSavedTipValueLambda(model, this))
}

/** Overwrites the stored tip with [model] (a model without a value clears it). */
suspend fun SavedTipValueDataSource.clearTips(model: SavedTipValueModel) {
    dataStore.edit(SaveTipSuspendLambda(model, this))
}

/** The stored tip value, moving a legacy plain value to the encoded key on the way. */
fun SavedTipValueDataSource.getTipsFlow(): Flow<Float?> = TipValueFloatFlow(TipValueFlow(dataStore.data, this))
