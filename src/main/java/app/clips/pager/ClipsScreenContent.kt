/*
 * Composable body for the clips screen: reads the enabled option and ready flow, keeps a feed
 * state across recompositions, reruns PlayerScrollEffect when either input changes and renders the
 * current feed state.
 */
package app.clips.pager

import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import app.feed.FeedStates
import app.clips.pager.FeedSuccessState
import app.util.CollectionHelpers

class ClipsScreenContent(private val host: StoryFragment) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips the whole body when the change mask reports no changed inputs and the composer
        // allows skipping.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.startReplaceableGroup(-431290901)
            val isEnabled = host.viewModel.options.isEnabled
            val isReady = host.pagerViewModel.isReady.collectAsState(false, null, composer, 2)
            composer.startReplaceableGroup(-492369756)
            // On first composition the slot holds Composer.Empty, so a null-valued state is
            // created and stored; later recompositions reuse that same state.
            var remembered = composer.rememberedValue()
            if (remembered === Composer.Empty) {
                remembered = mutableStateOf<FeedSuccessState?>(null)
                composer.updateRememberedValue(remembered)
            }
            composer.endReplaceableGroup()
            @Suppress("UNCHECKED_CAST")
            val feedState = remembered as MutableState<FeedSuccessState?>
            // Restarts whenever isEnabled or the ready value changes, cancelling the previous run.
            LaunchedEffect(
                isEnabled,
                isReady.value,
                PlayerScrollEffect(isEnabled, host, isReady, feedState, null),
                composer
            )
            val value = feedState.value
            composer.endReplaceableGroup()
            androidx.datastore.preferences.protobuf.n_2.n(
                FeedStates(CollectionHelpers.fromNullable(value)),
                host.viewModel,
                composer,
                8
            )
        }
    }
}
