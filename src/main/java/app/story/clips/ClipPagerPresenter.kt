/*
 * Merges story fetch results, interaction events and pager events into one collection and routes
 * each event to the matching injected handler. The presenter implements all three handler
 * interfaces only by forwarding, so the behaviour lives in the handlers it is given. Each
 * bindClipsView call starts a fresh collection and cancels the one from the call before.
 */
package app.story.clips

import app.storyteller3.Event
import app.storyteller3.FetchResult
import app.storyteller3.ScreenEvent
import app.storyteller3.ActivityDelegate as InteractionRepoDelegate
import app.storyteller3.StoryRepository as StoryPagerActivityDelegate
import app.storyteller3.StoryRepoDelegate
import com.torsano.ui.list.StorytellerClipsView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach

class ClipPagerPresenter(
  private val storyRepoDelegate: StoryRepoDelegate,
  private val interactionRepoDelegate: InteractionRepoDelegate,
  private val storyPagerActivityDelegate: StoryPagerActivityDelegate,
  private val clipPagerEventHandler: ClipPagerEventHandler,
  private val clipEventHandling: ClipEventHandler,
  private val interactionEventHandler: InteractionEventHandler,
  private val coroutineScope: CoroutineScope,
) : ClipPagerEventHandler, ClipEventHandler, InteractionEventHandler {

  private var clipsView: StorytellerClipsView? = null
  /**
   * Only reference to the running collection; it is null until the first bind.
   */
  private var collectionJob: Job? = null

  override fun onPagerEvent(event: Event, view: StorytellerClipsView?) =
    clipPagerEventHandler.onPagerEvent(event, view)

  override fun onClipEvent(event: FetchResult, view: StorytellerClipsView?) =
    clipEventHandling.onClipEvent(event, view)

  override fun onInteractionEvent(event: ScreenEvent) =
    interactionEventHandler.onInteractionEvent(event)

  /**
   * A null view still starts collection, in the injected scope, and the handlers then receive
   * null.
   */
  fun bindClipsView(view: StorytellerClipsView?) {
    clipsView = view
    // Collect in the view's lifecycle scope when available; the new collection replaces the previous one
    val job = merge(
      storyRepoDelegate.events.onEach { onClipEvent(it, view) },
      interactionRepoDelegate.events.onEach { onInteractionEvent(it) },
      storyPagerActivityDelegate.channel.onEach { onPagerEvent(it, view) },
    ).launchIn(view?.lifecycleScope ?: coroutineScope)
    // Cancelling after launching means a collector is running at every moment of the switch.
    collectionJob?.cancel()
    collectionJob = job
  }
}
