package app.tracking2

import app.clip.model.Clip
import com.torsano.ui.pager.ClipPagerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Starts the clip analytics of a pager (ClipChangeLambda): each change of the clip shown, paired
 * with the clip before it (ClipFlowCollectLambda, ClipPairFlowMapper), goes to ClipChangeHandler,
 * collected in [trackingScope].
 */
fun StoryAnalyticsController.attach(clipPagerViewModel: ClipPagerViewModel, trackingScope: CoroutineScope) {
    flow<ClipChange?> {
        @Suppress("UNCHECKED_CAST")
        ClipFlowCollectLambda(clipPagerViewModel.clipCollectionState)(ClipPairFlowMapper(this, this@attach) as FlowCollector<Any?>)
    }.filterNotNull().onEach { ClipChangeHandler(this)(it) }.launchIn(trackingScope)
}
