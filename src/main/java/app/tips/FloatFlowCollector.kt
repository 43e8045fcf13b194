/*
 * Passes each saved tip from upstream on as its float value, and turns a null model into null.
 */
package app.tips

import com.valtalia.model_datasource.order.tips.SavedTipValueModel
import kotlinx.coroutines.flow.FlowCollector

class FloatFlowCollector(
    private val collector: FlowCollector<Float?>
) : FlowCollector<SavedTipValueModel?> {
    override suspend fun emit(value: SavedTipValueModel?) {
        collector.emit(value?.value)
    }
}
